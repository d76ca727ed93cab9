// Stand-in for Compose foundation gesture plumbing (detectTapAndPress, PressGestureScope, drag, magnifier) and the
// selection-gesture helpers: the host clicks nodes directly, so these only need to be well-formed.
@file:Suppress("UNCHECKED_CAST")
package unnamed

import android.os.Build
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.IntSize
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.ViewConfiguration
import kotlinx.coroutines.awaitCancellation
import kotlin.coroutines.Continuation

typealias InputScope = PointerInputScope
typealias InputSource = PointerInputScope

/** Modifier.pointerInput's node: runs its block (or event handler) as the PointerInputScope; no events arrive. */
open class PointerInputNode(
    @JvmField var handlerBlock: (suspend PointerInputScope.() -> Unit)?,
    @JvmField var eventHandler: PointerInputEventHandler
) : PointerInputScope, AwaitPointerEventScope {
    override val size = IntSize(0, 0)
    override val viewConfiguration = ViewConfiguration()
    override suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R = block(this)
    override suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent = awaitCancellation()
}

/** PressGestureScopeImpl(scope): tryAwaitRelease answers whether the press ended in a release. */
open class InputState(@JvmField val scope: InputScope?) {
    @JvmField var released = true

    /**
     * Returns the flag at once. Compose's version suspends until the pointer lifts or the gesture
     * is cancelled.
     */
    suspend fun tryAwaitRelease(): Boolean = released
}
typealias InputTracker = InputState
typealias PressGestureScope = InputState

/** detectTapAndPress's awaitEachGesture body: on a down, onPress(offset); on the up, onTap(offset). */
class GestureHandler(
    @JvmField val scope: Any?, @JvmField val onPress: Any?, @JvmField val onTap: Any?,
    @JvmField val state: InputState, completion: Continuation<*>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(eventScope: Any?, cont: Any?): Any? = SuspendBlocks.run(cont) {
        val down = (eventScope as AwaitPointerEventScope).awaitDown()
        val offset = down.changes.first().position
        // onTap runs right after onPress without waiting for an up. Compose calls it only once the
        // pointer lifts without a cancel.
        onPress?.let { SuspendBlocks.call(it, state, offset) }
        (onTap as Function1<Any?, Any?>?)?.invoke(offset)
    }
}
typealias InputHandlerLambda = GestureHandler

/** awaitEachGesture(block) with the continuation last. */
object InputLoops {
    @JvmStatic
    fun repeatGestures(scope: InputScope, block: Function2<*, *, *>, cont: Continuation<*>): Any? = SuspendBlocks.run(cont) {
        while (true) scope.awaitPointerEventScope { SuspendBlocks.call(block, this) }
    }
}

/** tapPressTextFieldModifier's onPress: emit Press, wait for the release, emit Release or Cancel. */
class TapHandler(
    @JvmField val scope: Any?, @JvmField val pressed: ObservableValue, @JvmField val source: InteractionStates?, completion: Continuation<*>?
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(pressScope: Any?, offset: Any?, cont: Any?): Any? = SuspendBlocks.run(cont) {
        val press = Press((offset as Offset).packedValue)
        source?.tryEmit(press)
        val released = (pressScope as InputState).tryAwaitRelease()
        source?.tryEmit(if (released) PressRelease(press) else PressCancel(press))
    }
}

/** { offset -> state.value(offset) } (onTap of the text field). */
class ValueLambda(@JvmField val state: ObservableValue, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(offset: Any?): Any? = (state.getValue() as Function1<Any?, Any?>).invoke(offset)
}

/** Drag plumbing of CoroutineBranchLambda kind 1 (origin unclear): config, node, tracker and the send scope. */
class DragConfig
class SendScope
open class DragNode {
    companion object {
        @JvmStatic
        fun startStateOf(node: DragNode, config: DragConfig): Any? = null
    }
}

class DragTracker {
    @JvmField var startState: Any? = null

    /** Tracks the drag, calling onEvent per event and onEnd at the end; no events here. */
    fun track(onEvent: Any?, onEnd: Any?, cont: Continuation<*>): Any? = Unit
}

class DragEventLambda(@JvmField val node: DragNode, @JvmField val job: Any?, @JvmField val scope: SendScope, @JvmField val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? = Unit
}

class DragEndLambda(@JvmField val node: DragNode, @JvmField val tracker: DragTracker, @JvmField val config: DragConfig, @JvmField val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? = Unit
}

/** Magnifier: platform factories, support check, size packing. */
enum class MagnifierFactory { API28, API29 }

object MagnifierSupport {
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}

/** Density: px to dp. */
open class DensityScope(@JvmField val density: Float = 1f) {
    fun toDp(px: Float): Float = px / density
}

/** Size with both floats packed in a long (width high, height low). */
class PackedSize(@JvmField val packedValue: Long)

class DpSizeValue(@JvmField val packedValue: Long)

object DpSizes {
    @JvmStatic
    fun pack(width: Float, height: Float): Long =
        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
}

/** Function1 returning center() (adapts the magnifier's source center). */
class FunctionAdapter(@JvmField val kind: Int, @JvmField val block: Function0<*>) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = block.invoke()
}

/** A velocity/offset as two floats in a long (x high, y low). */
object FloatPairs {
    @JvmStatic
    fun pack(x: Float, y: Float): Long = DpSizes.pack(x, y)
}

/** The fling owner: its motion state. */
class OwnerHolder(@JvmField val motion: Any?)

/** Selection gesture observers and the stylus handwriting node. */
interface MouseSelectionObserver
interface TextDragObserver
class ClicksCounter
open class StylusHandwritingNode {
    @JvmField var focused = false
    open fun onSlopExceeded(): Boolean = false
}

/** Offset reads the selection code uses. */
val Offset.x: Float get() = Offset.getX(packedValue)
val Offset.y: Float get() = Offset.getY(packedValue)
operator fun Offset.minus(other: Offset): Offset = Offset(Offset.minus(packedValue, other.packedValue))
fun Offset.getDistance(): Float = Offset.getDistance(packedValue)

/** A pointer event from a mouse or stylus (not touch). */
val PointerEvent.isPrecisePointer: Boolean
    get() = changes.all { it.type == PointerType.Mouse || it.type == PointerType.Stylus }

/** The first event with a pressed pointer. */
suspend fun AwaitPointerEventScope.awaitDown(): PointerEvent {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        if (event.changes.any { it.pressed }) return event
    }
}

/** Mouse selection gesture: selection is not simulated by the stand-in. */
suspend fun AwaitPointerEventScope.mouseSelection(observer: MouseSelectionObserver, counter: ClicksCounter, down: PointerEvent) {}

/** Touch selection gesture: selection is not simulated by the stand-in. */
suspend fun AwaitPointerEventScope.touchSelection(observer: TextDragObserver, down: PointerEvent) {}

/** Velocity packed as two floats (x high, y low); minus subtracts each half, getY reads y. */
class VelocityValue(@JvmField val packed: Long) {
    companion object {
        @JvmStatic
        fun minus(a: Long, b: Long): Long = DpSizes.pack(
            Float.fromBits((a ushr 32).toInt()) - Float.fromBits((b ushr 32).toInt()),
            Float.fromBits(a.toInt()) - Float.fromBits(b.toInt())
        )

        @JvmStatic
        fun getY(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())
    }
}

/** ScrollingLogic as performFling uses it: the nested-scroll dispatcher and the fling itself. */
abstract class VelocityConsumer {
    interface Dispatcher {
        suspend fun preConsume(available: Long): VelocityValue
        suspend fun postConsume(consumed: Long, available: Long): VelocityValue
    }

    abstract val dispatcher: Dispatcher

    /** Flings with the velocity; returns the velocity left over. */
    abstract suspend fun consume(velocity: Long): VelocityValue
}

/** AwaitFirstLayoutModifier's wait. */
interface SuspendGate {
    suspend fun startJobIfIdle()
}

/** PointerEventPass. */
enum class EventPass { Initial, Main, Final }

/** PointerInputModifierNode's release hook (onDensityChange). */
interface ResourceOwner {
    fun release()
}

/** A node kind that marks itself (Dismissible.isMarked). */
open class MarkerNode

/** Drag gesture pieces of OffsetDragAction (origin unclear): the pointer scope, detector, state and the handler. */
open class PointerScope
open class DragDetector
open class DragState {
    @JvmField var offset: Long = 0L
}

object DragHandler {
    /** Once the offset passes the touch slop, records it and reports it to onDrag. */
    @JvmStatic
    fun handleDrag(scope: PointerScope?, offset: Long, touchSlop: Float, detector: DragDetector?, state: DragState?, onDrag: Function1<*, *>?) {
        if (Offset.getDistance(offset) < touchSlop) return
        state?.offset = offset
        (onDrag as Function1<Any?, Any?>?)?.invoke(Offset(offset))
    }
}
