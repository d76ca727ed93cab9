// Stand-in for kotlinx.coroutines scope, context, job and dispatcher helpers (all real kotlinx objects).
@file:OptIn(InternalCoroutinesApi::class)
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import kotlinx.coroutines.newCoroutineContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// ── scopes ──────────────────────────────────────────────────────────────

fun CoroutineScope.context(): CoroutineContext = coroutineContext
fun CoroutineScope.coroutineContext(): CoroutineContext = coroutineContext
fun CoroutineScope.currentContext(): CoroutineContext = coroutineContext
fun CoroutineScope.scopeContext(): CoroutineContext = coroutineContext

/** kotlinx ContextScope: a scope over a given context. */
open class ContextScope(context: CoroutineContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext = context
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}

/** lifecycle's CloseableCoroutineScope (viewModelScope): closing cancels it. */
class CloseableScope(context: CoroutineContext) : ContextScope(context), AutoCloseable {
    override fun close() = coroutineContext.cancel()
}

object ScopeSupport {
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic fun newContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext = scope.newCoroutineContext(context)
    @JvmStatic fun addSuppressed(target: Throwable, other: Throwable) = target.addSuppressed(other)
}

// ── contexts ────────────────────────────────────────────────────────────
fun <E : CoroutineContext.Element> CoroutineContext.elementFor(key: CoroutineContext.Key<E>): E? = get(key)

object ContextKeys {
    @JvmField val JOB: CoroutineContext.Key<Job> = Job
    @JvmField val JOB_KEY: CoroutineContext.Key<Job> = Job
    /** Key of a guard element no context here carries (frame waits fail when it is present). */
    @JvmField val GUARD_KEY: CoroutineContext.Key<CoroutineContext.Element> = object : CoroutineContext.Key<CoroutineContext.Element> {}
}

object ContextCombiner {
    @JvmStatic fun combine(a: CoroutineContext, b: CoroutineContext): CoroutineContext = a + b
}

// ── jobs ────────────────────────────────────────────────────────────────
fun Job.isActive(): Boolean = isActive
fun Job.isCancelled(): Boolean = isCancelled
fun Job.cancellationException(): CancellationException = getCancellationException()
fun Job.onCompletion(handler: Function1<*, *>): DisposableHandle = invokeOnCompletion(handler as (Throwable?) -> Unit)
fun Job.join(cont: Continuation<Any?>): Any? = (suspend { join() }).startCoroutineUninterceptedOrReturn(cont)

/** kotlinx JobImpl: `Job(parent)`. */
fun JobImpl(parent: Job?): Job = Job(parent)

object JobFactory {
    @JvmStatic fun supervisorJob(): Job = SupervisorJob()
    @JvmStatic fun supervisor(): Job = SupervisorJob()
}

object JobLookup {
    @JvmStatic fun requireJob(context: CoroutineContext): Job = context.job
}

object JobUtil {
    @JvmStatic fun jobOf(context: CoroutineContext): Job = context.job
}

object ContextJobs {
    @JvmStatic fun jobOf(context: CoroutineContext): Job = context.job
}

object JobTreeSupport {
    @JvmStatic fun cancelChildren(context: CoroutineContext) = context.cancelChildren()
}

/** kotlinx SynchronizedObject: a plain lock object. */
class SyncLock(private val kind: Int)
typealias LockObject = SyncLock

// ── exception handlers ──────────────────────────────────────────────────
/** kotlinx-android's AndroidExceptionPreHandler: nothing to pre-handle on the API levels run here. */
class DefaultServiceProvider : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Does nothing here, unlike kotlinx-android's pre-handler, which on API 26 and 27 passes the
     * exception on to the thread's uncaught-exception pre-handler.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {}
}

