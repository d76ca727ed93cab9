/*
 * Runs the app's coroutine pieces on real kotlinx.coroutines. The mutation guard runs one block at
 * a time, and a newer block interrupts an older one. A LinkLiftCoroutine launched on
 * Dispatchers.Main completes on the Robolectric main looper. toStateFlow tracks its upstream.
 * RefreshGate's parked calls can each be resumed once. The last test checks that PixelSize(0)
 * throws IllegalArgumentException.
 */
package unnamed

import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/** The app's coroutine code (the mutation guard, LinkLiftCoroutine, stateIn, RefreshGate) running on kotlinx through the runtime stand-ins. */
@RunWith(RobolectricTestRunner::class)
class RuntimeTest {
    /**
     * Passes the caller's own continuation straight to guard.mutate. The result is either the
     * block's value or the suspension marker, which makes the caller wait.
     */
    private suspend fun mutate(guard: MutationGuard, block: suspend () -> Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> guard.mutate(MutationPriority.Default, block as Function1<*, *>, c) }

    @Test
    fun mutationRunsUnderTheGuardAndANewOneInterruptsTheRunningOne() = runBlocking {
        val guard = AtomicStateHolder()
        assertEquals("done", mutate(guard) { "done" })
        assertNull(guard.current.get())

        val started = CompletableDeferred<Unit>()
        // This block never finishes on its own. runCatching captures whatever ends it, so the test
        // can inspect that failure.
        val first = async { runCatching { mutate(guard) { started.complete(Unit); CompletableDeferred<Unit>().await() } } }
        started.await()
        assertEquals(2, mutate(guard) { 2 })
        assertTrue(first.await().exceptionOrNull() is MutationInterrupted)
        // After one mutation interrupts another, the guard's mutex must be released.
        assertTrue(!guard.mutex.isLocked)
    }

    @Test
    fun launchedLambdaRunsToItsEndOnTheMainLooper() {
        val scope = CoroutineScope(Dispatchers.Main + Job())
        val guard = AtomicStateHolder()
        var result: Any? = null
        val job = CoroutineBuilders.launch(scope, null, LinkLiftCoroutine(guard, { c: Any? -> "main:" + (Looper.myLooper() == Looper.getMainLooper()) }, null), 3)
        scope.launch { result = mutate(guard) { yield(); Looper.myLooper() == Looper.getMainLooper() } }
        // One idle runs both the launched LinkLiftCoroutine and the mutation, including the
        // block's resumption after yield.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(job.isCompleted && !job.isCancelled)
        // true means the block was back on the main looper after yield.
        assertEquals(true, result)
    }

    @Test
    fun stateInFollowsItsUpstreamWhileSubscribed() = runBlocking {
        val upstream = MutableStateFlow<Any?>(1f)
        val scope = ContextScope(Dispatchers.Default + Job())
        val state = ComposeUtils.toStateFlow(StateHolderFlow(upstream), scope, ShareStarts.whileSubscribed(0, Long.MAX_VALUE), 0f)
        // Waits past the initial 0f until the upstream's 1f is shared.
        assertEquals(1f, state.first { it == 1f })
        upstream.value = 2f
        assertEquals(2f, state.first { it == 2f })
        // Cancels the scope so the sharing coroutine does not outlive the test.
        scope.coroutineContext[Job]!!.cancel()
    }

    @Test
    fun gateResumesEachParkedCallOnce() = runBlocking {
        val gate = RefreshGate()
        // Unconfined runs the call right away up to its first suspension, which leaves it parked
        // in currentJob.
        launch(Dispatchers.Unconfined) { gate.startJobIfIdle() }
        gate.currentJob!!.resume(Unit)
        // A call that comes after the first was resumed must not release that one again.
        launch(Dispatchers.Unconfined) { gate.startJobIfIdle() }
        gate.currentJob!!.resume(Unit)
    }

    /**
     * Delegation hides that the upstream is a MutableStateFlow, so toStateFlow receives a plain
     * Flow.
     */
    private class StateHolderFlow(flow: kotlinx.coroutines.flow.Flow<Any?>) : kotlinx.coroutines.flow.Flow<Any?> by flow

    @Test(expected = IllegalArgumentException::class)
    fun throwHelpersThrow() {
        PixelSize(0)
    }
}
