// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl / SuspendLambda (kotlin-stdlib).
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionBase

typealias CoroutineBase = SuspendLambdaBase
typealias LambdaContinuation = SuspendLambdaBase

/** `getContext()` as the compiled callers write it. */
fun Continuation<*>.getContext(): CoroutineContext = context

/**
 * A compiled continuation: [invokeSuspend] gets the raw result (value or failure) and returns a value or
 * COROUTINE_SUSPENDED. Resumptions that arrive off the context's dispatcher are dispatched onto it first.
 */
abstract class ContinuationBase(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext get() = completion!!.context

    abstract fun invokeSuspend(result: Any?): Any?

    final override fun resumeWith(result: Result<Any?>) {
        val raw = result.exceptionOrNull()?.let { RuntimeBridge.createFailure(it) } ?: result.getOrNull()
        val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
        // Kotlin's ContinuationImpl never dispatches inside resumeWith, because intercepted()
        // wraps it instead. This stub hops onto the dispatcher itself, unless this thread already
        // runs it.
        if (dispatcher != null && running.get() !== dispatcher && dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { resumeLoop(raw, dispatcher) })
        } else {
            resumeLoop(raw, dispatcher)
        }
    }

    private fun resumeLoop(raw: Any?, dispatcher: CoroutineDispatcher?) {
        val previous = running.get()
        running.set(dispatcher)
        try {
            var current = this
            var param = raw
            while (true) {
                val completion = current.completion!!
                val outcome = try {
                    val value = current.invokeSuspend(param)
                    if (value === COROUTINE_SUSPENDED) return
                    value
                } catch (e: Throwable) {
                    RuntimeBridge.createFailure(e)
                }
                if (completion is ContinuationBase) {
                    current = completion
                    param = outcome
                } else {
                    RuntimeBridge.resumeRaw(completion, outcome)
                    return
                }
            }
        } finally {
            running.set(previous)
        }
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"

    private companion object {
        /** The dispatcher whose thread is running a resume loop right now (no second hop needed). */
        val running = ThreadLocal<CoroutineDispatcher?>()
    }
}

/** SuspendLambda: a continuation that is also the lambda object; `create` makes the running copy. */
abstract class SuspendLambdaBase(private val arityValue: Int, completion: Continuation<Any?>?) :
    ContinuationBase(completion), FunctionBase<Any?> {
    override val arity: Int get() = arityValue

    open fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("create(Continuation, Any?) has not been overridden")

    override fun toString(): String = if (completion == null) "suspend lambda ${javaClass.name}" else super.toString()
}

/** RestrictedSuspendLambda (sequence builders). */
abstract class SuspendBase(completion: Continuation<Any?>?) : SuspendLambdaBase(2, completion)

/** SequenceScope.yield in compiled form, as PackedLongScanLambda calls it: `emit(cont, value)`. */
fun <T> SequenceScope<T>.emit(cont: Continuation<Any?>, value: T): Any? = RuntimeBridge.yieldTo(this, value, cont)
