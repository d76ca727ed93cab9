// Stand-in for Compose ui PointerInteropFilter pieces (motion events handed to a View's onTouchEvent) used by MultiRoleHolder kind 8.
@file:Suppress("UNCHECKED_CAST")
package unnamed

import android.view.MotionEvent

/** PointerInteropFilter: the view's touch handler and its disallow-intercept request. */
open class InteropFilter {
    @JvmField var disallowIntercept: Boolean = false
    @JvmField var onTouchEvent: (MotionEvent) -> Boolean = { false }
}

enum class DispatchState { Unknown, Dispatching, NotDispatching }

/** PointerInputChange and PointerEvent under the names the interop filter uses. */
typealias PointerChange = PointerInputChange
typealias PointerEventSnapshot = PointerEventData

/** LayoutCoordinates: local to root offset (packed). */
interface LayoutCoords {
    fun localToRoot(relativeToLocal: Long): Long
}

/** toMotionEventScope: the platform event moved by the offset, handed to block (as ACTION_CANCEL when cancel). */
object HitDispatch {
    @JvmStatic
    fun dispatch(event: PointerEventSnapshot, offset: Long, block: Function1<*, *>, cancel: Boolean) {
        // A missing MotionEvent returns silently here; Compose's toMotionEventScope throws
        // IllegalArgumentException.
        val source = event.internalEvent?.motionEvent ?: return
        val copy = MotionEvent.obtain(source)
        if (cancel) copy.action = MotionEvent.ACTION_CANCEL
        copy.offsetLocation(-Offset.getX(offset), -Offset.getY(offset))
        (block as Function1<Any?, Any?>).invoke(copy)
        copy.recycle()
    }
}

/** kind 23: on ACTION_DOWN the filter's answer decides whether it keeps dispatching; later events just go to it. */
class PairLambda(@JvmField val kind: Int, @JvmField val holder: MultiRoleHolder, @JvmField val filter: InteropFilter) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        val e = event as MotionEvent
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            holder.second = if (filter.onTouchEvent(e)) DispatchState.Dispatching else DispatchState.NotDispatching
        } else {
            filter.onTouchEvent(e)
        }
        return Unit
    }
}

/** kind 28: hands the (cancel) event to the filter. */
class SingleLambda(@JvmField val kind: Int, @JvmField val filter: InteropFilter) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        filter.onTouchEvent(event as MotionEvent)
        return Unit
    }
}
