// Stand-in for kotlin.Unit and kotlin's COROUTINE_SUSPENDED marker under their renamed holders (fields ARE the real objects).
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED as SUSPENDED

class UnitValue private constructor() {
    companion object {
        @JvmField val INSTANCE: Unit = Unit
        @JvmField val VALUE: Unit = Unit
    }
}

class UnitResult private constructor() {
    companion object {
        @JvmField val INSTANCE: Unit = Unit
    }
}

class UnitMarker private constructor() {
    companion object {
        @JvmField val INSTANCE: Unit = Unit
    }
}

class c83 private constructor() {
    companion object {
        @JvmField val a: Unit = Unit
    }
}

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
