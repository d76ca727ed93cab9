// Stand-in for Compose foundation gestures: awaitFirstDown, and the fling entry FlingCoroutine calls.
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation

/** The first pressed change (unconsumed if required). */
suspend fun AwaitPointerEventScope.awaitFirstDown(
    requireUnconsumed: Boolean = true, pass: PointerEventPass = PointerEventPass.Main
): PointerInputChange {
    while (true) {
        val event = awaitPointerEvent(pass)
        val down = event.changes.firstOrNull { it.pressed && (!requireUnconsumed || !it.isConsumed) }
        if (down != null) return down
    }
}

object FlingSupport {
    /** Fling with the packed velocity (x high, y low bits); the stand-in has no scrolling, so it settles at once. */
    @JvmStatic
    fun fling(motion: Any?, velocity: Long, cont: Continuation<*>): Any? = Unit
}
