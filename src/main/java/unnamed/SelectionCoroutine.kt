/*
 * Runs one pointer gesture handler in an AwaitPointerEventScope, picking its path by the kind tag
 * the chosen constructor sets. Kind 0 waits for a down and passes it to mouse selection or to
 * touch selection. Kind 1 follows a stylus or eraser press until it moves past the handwriting
 * slop, asks the node whether to go on, then consumes the rest of the gesture.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.isPrimaryPressed

/**
 * The casts in run depend on kind matching the constructor used: kind 0 fills all three objects,
 * while kind 1 leaves mouseObserver and clicksCounter null and keeps the node in source.
 */
internal class SelectionCoroutine private constructor(
    private val kind: Int,
    private val mouseObserver: Any?,
    private val clicksCounter: Any?,
    private val source: Any,
) {

    constructor(
        mouseObserver: MouseSelectionObserver,
        clicksCounter: ClicksCounter,
        dragObserver: TextDragObserver,
    ) : this(0, mouseObserver, clicksCounter, dragObserver)

    constructor(node: StylusHandwritingNode) : this(1, null, null, node)

    suspend fun run(scope: AwaitPointerEventScope) {
        if (kind == 0) {
            val down = scope.awaitDown()
            // A precise pointer that fails this test, such as a consumed one or one without the
            // primary button, falls through and is left alone.
            if (down.isPrecisePointer && down.buttons.isPrimaryPressed && down.changes.all { !it.isConsumed }) {
                scope.mouseSelection(
                    mouseObserver as MouseSelectionObserver,
                    clicksCounter as ClicksCounter,
                    down,
                )
            } else if (!down.isPrecisePointer) {
                scope.touchSelection(source as TextDragObserver, down)
            }
        } else {
            val node = source as StylusHandwritingNode
            val down = scope.awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Initial)
            if (down.type != PointerType.Stylus && down.type != PointerType.Eraser) {
                return
            }
            val inBounds =
                down.position.x >= 0f && down.position.x < scope.size.width &&
                    down.position.y >= 0f && down.position.y < scope.size.height
            // An unfocused node whose down lies outside its size (for example x = 120 when the
            // width is 100) listens on the Main pass, so handlers that run earlier can claim the
            // gesture first.
            val pass = if (!node.focused && !inBounds) PointerEventPass.Main else PointerEventPass.Initial
            var event = scope.awaitPointerEvent(pass)
            var drag: PointerInputChange?
            // Wait until the pressed pointer moves far enough, is released or is held too long
            while (true) {
                val change =
                    event.changes.firstOrNull { !it.isConsumed && it.id == down.id && it.pressed }
                // A null change means the pointer was lifted or consumed elsewhere; reaching the
                // long-press timeout also ends the wait without a drag.
                if (change == null || change.uptimeMillis - down.uptimeMillis >= scope.viewConfiguration.longPressTimeoutMillis) {
                    drag = null
                    break
                }
                if ((change.position - down.position).getDistance() > scope.viewConfiguration.handwritingSlop) {
                    drag = change
                    break
                }
                event = scope.awaitPointerEvent(pass)
            }
            // If onSlopExceeded returns false, nothing is consumed, so other handlers keep the
            // gesture.
            if (drag == null || !node.onSlopExceeded()) {
                return
            }
            drag.consume()
            // Consume the rest of the gesture
            while (true) {
                event = scope.awaitPointerEvent(PointerEventPass.Initial)
                val change =
                    event.changes.firstOrNull { !it.isConsumed && it.id == down.id && it.pressed }
                        ?: break
                change.consume()
            }
        }
    }
}
