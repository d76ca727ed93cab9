// Stand-in for kotlinx.coroutines Mutex, CancellableContinuationImpl and CompletableDeferred.
@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation

/** kotlinx Mutex (MutexImpl); `lock(cont)` is the compiled call of the suspend lock(). */
open class SuspendMutex : Mutex by Mutex() {
    fun lock(cont: Continuation<Any?>): Any? = callSuspend(cont) { lock(owner = null) }
    suspend fun acquire() = lock(owner = null)
    fun release(owner: Any?) = unlock(owner)
}

/** kotlinx CancellableContinuationImpl as suspendCancellableCoroutine builds it (mode 1 = cancellable). */
open class JobCallback(@JvmField val continuation: CancellableContinuation<Any?>) {
    constructor(mode: Int, delegate: Continuation<Any?>) : this(RuntimeBridge.newCancellable(delegate, mode) as CancellableContinuation<Any?>)
    fun initCancellability() = RuntimeBridge.initCancellability(continuation)
    /** getResult(): COROUTINE_SUSPENDED, the value, or throws. */
    fun awaitResult(): Any? = RuntimeBridge.getResult(continuation)
    /** resume(value) */
    fun onResult(value: Any?) = continuation.resumeWith(Result.success(value))
    /** resumeWith with a raw result (a value or a ResultFailure). */
    fun resumeRaw(raw: Any?) = RuntimeBridge.resumeRaw(continuation, raw)
}

typealias CancellableWaiter = JobCallback

/** CompletableDeferred(Unit) as DataStore's run-once gate uses it. */
class CompletionSignal(active: Boolean) : CompletableDeferred<Any?> by CompletableDeferred() {
    /** The deferred has no parent here. */
    fun attachParent(parent: Job?) {}
}

/** JobSupport's state as `JobCore.STATE.get(job)` reads it: an IncompleteState while the job is not complete. */
interface IncompleteState

class JobStateReader internal constructor() {
    /**
     * Once complete this gives the job itself, not the final state JobSupport keeps.
     */
    fun get(job: Any?): Any? = if ((job as Job).isCompleted) job else Incomplete

    private object Incomplete : IncompleteState
}

object JobCore {
    @JvmField val STATE = JobStateReader()
}

// ── Compose foundation's MutatorMutex, built on the pieces above ────────
/** MutatorMutex = AtomicStateHolder: `current` holds the running Mutator, `mutex` serializes the mutations. */
typealias MutationGuard = AtomicStateHolder

val AtomicStateHolder.current: java.util.concurrent.atomic.AtomicReference<Any?> get() = valueRef as java.util.concurrent.atomic.AtomicReference<Any?>

/** mutate(priority, block) in compiled form: LinkLiftCoroutine kind 2 is its coroutineScope body. */
fun AtomicStateHolder.mutate(priority: MutationPriority, block: Any, cont: Continuation<Any?>): Any? =
    CoroutineUtil.coroutineScope(LinkLiftCoroutine(this, block as (Any?) -> Any?, null), cont)

enum class MutationPriority { Default, UserInput, PreventUserInput }

/** MutatorMutex.Mutator: the job of the running mutation. */
class MutationHolder(@JvmField val job: Job)

/** MutationInterruptedException */
class MutationInterrupted(message: String, private val kind: Int) : java.util.concurrent.CancellationException(message) {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}

/** SessionMutex.Session: the job of a session and its value. */
class ScopedValue(@JvmField val job: Job, @JvmField val value: Any?)
