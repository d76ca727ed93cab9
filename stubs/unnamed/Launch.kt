// Stand-in for kotlinx.coroutines builders (launch, coroutineScope, withContext, the launch coroutine).
@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.startCoroutine

/** kotlinx AbstractCoroutine<Unit>: the coroutine of launch; a real Job and the block's CoroutineScope. */
abstract class BaseCoroutine(context: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Unit>(context, true, active)

/** kotlinx StandaloneCoroutine: failures go to the context's exception handler. */
open class StandaloneCoroutine(context: CoroutineContext, active: Boolean) : BaseCoroutine(context, active) {
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}

/** kotlinx LazyStandaloneCoroutine: the block starts when the job is started. */
class LazyCoroutine(context: CoroutineContext, private val block: Any) : StandaloneCoroutine(context, false) {
    override fun onStart() {
        (block as suspend CoroutineScope.() -> Unit).startCoroutine(this, this)
    }
}

/** AbstractCoroutine.start with a compiled lambda (a Function2 taking the continuation last). */
fun BaseCoroutine.start(mode: CoroutineStart, receiver: Any?, block: Any) =
    start(mode, receiver, block as suspend Any?.() -> Unit)

/** launch$default(scope, context, start, block, mask): bit 1 = default context, bit 2 = default start. */
private fun launchBlock(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job {
    val coroutine = StandaloneCoroutine(
        scope.newCoroutineContext(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context), true
    )
    // Whatever the mask, every launch here starts eagerly as a StandaloneCoroutine with
    // CoroutineStart.DEFAULT, because this stub takes no start mode. kotlinx's launch builds a
    // LazyStandaloneCoroutine for CoroutineStart.LAZY. A null context counts the same as mask bit
    // 1.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    return coroutine
}

/** Calls a suspending block with an explicit continuation: a value, or COROUTINE_SUSPENDED. */
internal fun callSuspend(cont: Continuation<Any?>, body: suspend () -> Any?): Any? =
    body.startCoroutineUninterceptedOrReturn(cont)

object CoroutineBuilders {
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job =
        launchBlock(scope, context, block, mask)

    /** withContext(context) { block } */
    @JvmStatic suspend fun <T> runWith(context: CoroutineContext, block: Any): T =
        withContext(context, block as suspend CoroutineScope.() -> T)
}

object Launchers {
    @JvmStatic fun launch(scope: CoroutineScope?, context: CoroutineContext?, block: Any, mask: Int): Job =
        launchBlock(scope!!, context, block, mask)

    @JvmStatic fun withContextOf(context: CoroutineContext, block: Any, cont: Continuation<Any?>): Any? =
        callSuspend(cont) { withContext(context, block as suspend CoroutineScope.() -> Any?) }
}

object CoroutineLaunchers {
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job =
        launchBlock(scope, context, block, mask)
}

object CoroutineLauncher {
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job =
        launchBlock(scope, context, block, mask)
}

object CoroutineHelpers {
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job =
        launchBlock(scope, context, block, mask)

    @JvmStatic fun validate(value: Int) = require(value >= 0) { "Negative value: $value" }
}

object ContextSwitch {
    @JvmStatic fun withContext(context: CoroutineContext, block: Any, cont: Continuation<Any?>): Any? =
        callSuspend(cont) { withContext(context, block as suspend CoroutineScope.() -> Any?) }
}

object CoroutineScopes {
    /** CoroutineScope(context): adds a Job when the context has none. */
    @JvmStatic fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** coroutineScope { block } */
    @JvmStatic suspend fun runScoped(block: Any): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> ComposeUtils.runScoped(block as Function2<*, *, *>, c) }
}

/** coroutineScope(block) with an explicit continuation (ComposeUtils.runScoped). */
object CoroutineUtil {
    @JvmStatic fun coroutineScope(block: Any, cont: Continuation<Any?>): Any? = ComposeUtils.runScoped(block as Function2<*, *, *>, cont)

    /** flow.first(predicate) with an explicit continuation (ComposeUtils.firstMatching). */
    @JvmStatic fun collectFlow(flow: Flow<Any?>, predicate: Any, cont: Continuation<Any?>): Any? =
        callSuspend(cont) { with(ComposeUtils) { flow.firstMatching(predicate as Function2<*, *, *>) } }

    /** flow.buffer(capacity) (ComposeUtils.withBuffer). */
    @JvmStatic fun buffer(flow: Flow<Any?>, capacity: Int): Flow<Any?> = ComposeUtils.withBuffer(flow, capacity)!!
}

object ScopeBuilders {
    @JvmStatic fun coroutineScope(block: Any, cont: Continuation<Any?>): Any? = ComposeUtils.runScoped(block as Function2<*, *, *>, cont)
}

object ContinuationUtils {
    @JvmStatic fun intercepted(cont: Continuation<Any?>): Continuation<Any?> = cont.intercepted()
}
