// Stand-in for a few Compose foundation modifier nodes whose coroutine bodies SuspendTaskRunner runs (observed value,
// scoped task, event source), the InfiniteTransition duration-scale reader, scroll capture and bring-into-view holders.
@file:Suppress("UNCHECKED_CAST")
package unnamed

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** { scope.coroutineContext.durationScale } (kind 12): no MotionDurationScale in the context means 1. */
class ScopeValueLambda(@JvmField val kind: Int, @JvmField val scope: Any?) : Function0<Any?> {
    /**
     * Always 1, even when the scope's context holds a MotionDurationScale, whose scaleFactor
     * Compose would return.
     */
    override fun invoke(): Any? = 1.0f
}

/** A node whose observed value flows to it: the reader, the latest step and the collector. */
open class ObservedNode {
    @JvmField var observed: Any? = null
    @JvmField var latest: Any? = null
}

class StateReader(@JvmField val kind: Int, @JvmField val node: ObservedNode) : Function0<Any?> {
    override fun invoke(): Any? = node.observed
}

/** transformLatest step (kind 7): passes each value on. */
class NodeStep(@JvmField val node: ObservedNode, completion: Any?, @JvmField val kind: Int) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) = collector.emit(value)
}

class NodeCollector(@JvmField val node: ObservedNode) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        node.latest = value
    }
}

/** A node running its suspend task in a scope (kind 0). */
open class ScopedTaskOwner {
    @JvmField var task: (suspend CoroutineScope.() -> Unit)? = null
}

class ScopedTaskBlock(@JvmField val owner: ScopedTaskOwner, completion: Any?, @JvmField val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.task?.invoke(scope)
    }
}

/** A node with an event source; the collector keeps the latest event (kind 8). */
open class EventSourceNode(@JvmField val events: InteractionTracker)

class MultiCollector(@JvmField val kind: Int, @JvmField val ref: Ref.ObjectRef<Any?>, @JvmField val node: EventSourceNode) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        ref.element = value
    }
}

/** ComposeScrollCaptureCallback: captures the requested area (no scrollable content here, so the area is the result). */
open class ScrollCaptureHandler {
    companion object {
        @JvmStatic
        fun captureImage(handler: ScrollCaptureHandler?, session: android.view.ScrollCaptureSession?, bounds: IntRectValue, cont: kotlin.coroutines.Continuation<*>): Any? =
            bounds
    }
}

/** ContentInViewNode's bring-into-view request queue and its animation's response channel. */
open class UpdateSource
open class ResponseChannel

/**
 * A stack of items disposed from the top (DispatchTask kind 7 removes them all); LinkLiftCoroutine kind 0
 * (animateValueAsState's target loop) hands it to each launched ItemTask.
 */
open class ItemCache {
    @JvmField val items = ArrayList<Any?>()

    fun removeLast(): Any? = items.removeAt(items.size - 1)
}
