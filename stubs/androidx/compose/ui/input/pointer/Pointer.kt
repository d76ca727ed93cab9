// Stand-in for Compose ui pointer input (PointerInputScope, AwaitPointerEventScope, PointerEvent, PointerInputChange, ...):
// the host clicks nodes directly, so no pointer events ever arrive; awaiting one suspends until cancelled.
package androidx.compose.ui.input.pointer

typealias PointerEventPass = unnamed.EventPass
typealias PointerInputChange = unnamed.PointerInputChange
typealias PointerEvent = unnamed.PointerEventData

class PointerType private constructor(val value: Int) {
    override fun equals(other: Any?) = other is PointerType && other.value == value
    override fun hashCode() = value

    companion object {
        @JvmField val Unknown = PointerType(0)
        @JvmField val Touch = PointerType(1)
        @JvmField val Mouse = PointerType(2)
        @JvmField val Stylus = PointerType(3)
        @JvmField val Eraser = PointerType(4)
    }
}

class PointerButtons(@JvmField val packedValue: Int)

val PointerButtons.isPrimaryPressed: Boolean get() = packedValue and 1 != 0

/**
 * Two IntSize values with the same width and height are not equal here, unlike Compose's IntSize,
 * a value class compared by value.
 */
class IntSize(val width: Int, val height: Int)

class ViewConfiguration(val longPressTimeoutMillis: Long = 400L, val handwritingSlop: Float = 2f, val touchSlop: Float = 8f)

interface AwaitPointerEventScope {
    val size: IntSize
    val viewConfiguration: ViewConfiguration
    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main): PointerEvent
}

interface PointerInputScope {
    val size: IntSize
    val viewConfiguration: ViewConfiguration
    suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R
}

fun interface PointerInputEventHandler {
    suspend operator fun PointerInputScope.invoke()
}
