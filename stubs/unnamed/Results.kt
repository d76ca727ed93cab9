// Stand-in for kotlin.Result's compiled helpers (throwOnFailure, exceptionOrNull, createFailure).
@file:Suppress("UNCHECKED_CAST")

package unnamed

/** Result.Failure as the code builds it by hand (`ResultFailure(e)`). */
open class ResultFailure(@JvmField val exception: Throwable) : java.io.Serializable {
    override fun equals(other: Any?): Boolean = other is ResultFailure && exception == other.exception
    override fun hashCode(): Int = exception.hashCode()
    override fun toString(): String = "Failure($exception)"
}

/** kotlinx CompletedExceptionally as the code tests for it. */
open class FailedState(@JvmField val cause: Throwable)

/** KotlinNothingValueException: a call typed Nothing returned. */
class NothingValueException : RuntimeException()

private fun rawException(result: Any?): Throwable? =
    if (result is Result<*>) result.exceptionOrNull() else RuntimeBridge.exceptionOrNull(result)

private fun rawThrow(result: Any?) {
    rawException(result)?.let { throw it }
}

object ResultUtil {
    @JvmStatic fun throwOnFailure(result: Any?) = rawThrow(result)
    @JvmStatic fun exceptionOrNull(result: Any?): Throwable? = rawException(result)
}

object ResultChecks {
    @JvmStatic fun throwOnFailure(result: Any?) = rawThrow(result)
}

object ResultErrors {
    @JvmStatic fun exceptionOrNull(result: Any?): Throwable? = rawException(result)
}

object ResultSupport {
    @JvmStatic fun throwOnFailure(result: Any?) = rawThrow(result)

    @JvmStatic fun createFailure(exception: Throwable): Any = RuntimeBridge.createFailure(exception)

    /** startUndispatchedOrReturn on a ScopedCoroutine. */
    @JvmStatic fun startUndispatched(coroutine: Any?, receiver: Any?, block: Any): Any? =
        RuntimeBridge.startUndispatched(coroutine, receiver, block as Function2<Any?, Any?, Any?>)

    /** Guava checkArgument(boolean, String, long). */
    @JvmStatic fun checkArgument(expression: Boolean, template: String, value: Long) {
        // A template with no %s loses the value here; Guava's lenientFormat appends it in square
        // brackets.
        if (!expression) throw IllegalArgumentException(template.replaceFirst("%s", value.toString()))
    }
}
