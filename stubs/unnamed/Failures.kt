// Stand-in for the throw helpers of kotlin-stdlib / Guava / Compose: each one throws.
package unnamed

object Failures {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun noWhenBranch(): Nothing = throw NoWhenBranchMatchedException()
    @JvmStatic fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
    @JvmStatic fun unexpectedElement(): Nothing = throw IllegalStateException("Unexpected element")
}

object Errors {
    @JvmStatic fun concurrentModification(): Nothing = throw ConcurrentModificationException()
    @JvmStatic fun failWith(prefix: String, value: Any?, suffix: String): Nothing = throw IllegalStateException(prefix + value + suffix)
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun unexpected(): Nothing = throw NoWhenBranchMatchedException()
    @JvmStatic fun warn(message: String): Nothing = throw IllegalStateException(message)
}

object ErrorHelpers {
    @JvmStatic fun concurrentModification(): Nothing = throw ConcurrentModificationException()
    @JvmStatic fun fail(): Nothing = throw IllegalStateException("Check failed.")
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun noWhenBranch(): Nothing = throw NoWhenBranchMatchedException()
    @JvmStatic fun requireFailed(message: String): Nothing = throw IllegalArgumentException(message)
}

object ErrorHelper {
    @JvmStatic fun argumentError(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun failWith(message: String, value: Any?): Nothing = throw IllegalArgumentException(message + value)
    @JvmStatic fun stateError(message: String): Nothing = throw IllegalStateException(message)
}

object StateErrors {
    @JvmStatic fun illegalState(message: String, value: Any?): Nothing = throw IllegalStateException(message + value)
    /** Frame waits are not allowed in this context (Compose's infinite-animation guard). */
    @JvmStatic fun failOnContext(): Nothing = throw IllegalStateException("Not allowed in this coroutine context")
}

object CollectionErrors {
    @JvmStatic fun noSuchElement(message: String): Nothing = throw NoSuchElementException(message)
}

object WhenBranches {
    @JvmStatic fun noMatch(): Nothing = throw NoWhenBranchMatchedException()
}

object Fail {
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun invalidArgument(message: String): Nothing = throw IllegalArgumentException(message)
}

object Texts {
    @JvmStatic fun concat(text: String, value: Int): String = text + value
    @JvmStatic fun stateError(message: String): Throwable = IllegalStateException(message)
}

object PreconditionErrors {
    @JvmStatic fun failCheck(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun failRequire(message: String): Nothing = throw IllegalArgumentException(message)
}

/** Thrown where compiled code marks a place as unreachable. */
class UnreachableException : RuntimeException()
