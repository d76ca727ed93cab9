// Stand-in for kotlin's COROUTINE_SUSPENDED marker: holders whose field IS the real object.
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED as SUSPENDED

class SuspendState private constructor() {
    companion object {
        @JvmField val COROUTINE_SUSPENDED: Any = SUSPENDED
    }
}

class CoroutineState private constructor() {
    companion object {
        @JvmField val COROUTINE_SUSPENDED: Any = SUSPENDED
    }
}

class CoroutineMarker private constructor() {
    companion object {
        @JvmField val COROUTINE_SUSPENDED: Any = SUSPENDED
    }
}

class a40 private constructor() {
    companion object {
        @JvmField val COROUTINE_SUSPENDED: Any = SUSPENDED
    }
}
