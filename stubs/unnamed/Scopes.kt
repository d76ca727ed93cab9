// Stand-in for kotlinx.coroutines scopes, contexts, jobs and dispatchers under renamed names (all real kotlinx objects).
@file:OptIn(InternalCoroutinesApi::class)
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import kotlinx.coroutines.newCoroutineContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// ── scopes ──────────────────────────────────────────────────────────────
typealias TaskScope = CoroutineScope
typealias ScopeRef = CoroutineScope
typealias CoroutineScopeHandle = CoroutineScope
typealias ActorScope = CoroutineScope

/** CoroutineScope as Java code names it (viewModelScope's type). */
interface Scope : CoroutineScope

fun CoroutineScope.context(): CoroutineContext = coroutineContext
fun CoroutineScope.coroutineContext(): CoroutineContext = coroutineContext
fun CoroutineScope.currentContext(): CoroutineContext = coroutineContext
fun CoroutineScope.scopeContext(): CoroutineContext = coroutineContext

/** kotlinx ContextScope: a scope over a given context. */
open class ContextScope(context: CoroutineContext) : Scope {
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

object ScopeUtils {
    @JvmStatic fun cancel(scope: CoroutineScope, cause: CancellationException?) = scope.cancel(cause)
}

// ── contexts ────────────────────────────────────────────────────────────
typealias ScopeContext = CoroutineContext

fun <E : CoroutineContext.Element> CoroutineContext.elementFor(key: CoroutineContext.Key<E>): E? = get(key)

class EmptyScopeContext private constructor() {
    companion object {
        @JvmField val INSTANCE: CoroutineContext = EmptyCoroutineContext
    }
}

class EmptyContext private constructor() {
    companion object {
        @JvmField val INSTANCE: CoroutineContext = EmptyCoroutineContext
    }
}

class NoContext private constructor() {
    companion object {
        @JvmField val instance: CoroutineContext = EmptyCoroutineContext
    }
}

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
typealias ScopeJob = Job
typealias JobHandle = Job
typealias JobRef = Job

/** Job as Java code names it; the launch helpers' jobs implement it. */
interface DeferredJob : Job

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

// ── dispatchers ─────────────────────────────────────────────────────────
typealias StartMode = CoroutineStart
typealias MainUnavailableError = NotImplementedError

object MainDispatcherHolder {
    @JvmStatic val dispatcher: MainCoroutineDispatcher get() = Dispatchers.Main
}

object MainDispatchers {
    @JvmStatic val MAIN: MainCoroutineDispatcher get() = Dispatchers.Main
    @JvmStatic val main: MainCoroutineDispatcher get() = Dispatchers.Main
}

class CoroutineContexts private constructor() {
    companion object {
        @JvmField val main: CoroutineContext = Dispatchers.Main
    }
}

/** CoroutineDispatcher as Java code names it. */
abstract class DispatcherType : CoroutineDispatcher()

object DispatcherProvider {
    /** Dispatchers.Default. */
    @JvmField val defaultDispatcher: DispatcherType = object : DispatcherType() {
        override fun isDispatchNeeded(context: CoroutineContext) = Dispatchers.Default.isDispatchNeeded(context)
        override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.Default.dispatch(context, block)
    }
}

// ── exception handlers and thread context ──────────────────────────────
/** CoroutineExceptionHandler as kotlinx's service-loaded platform handlers (Providers.providers) hold it. */
interface ServiceProvider : CoroutineExceptionHandler

/** kotlinx-android's AndroidExceptionPreHandler: nothing to pre-handle on the API levels run here. */
class DefaultServiceProvider : AbstractCoroutineContextElement(CoroutineExceptionHandler), ServiceProvider {
    override fun handleException(context: CoroutineContext, exception: Throwable) {}
}

/** ThreadContextElement as kotlinx's ThreadState (ArrayHolder) holds it. */
interface HolderNode : ThreadContextElement<Any?>

/** The CoroutineContext a ThreadState is made for. */
interface HolderManager : CoroutineContext

