// Stand-in for the remaining targets of DispatchRunnable's merged Runnables: Compose AndroidComposeView / content-capture / text-input pieces, ProcessLifecycleOwner, and small holders whose origin is unclear.
package unnamed

import android.view.MotionEvent
import android.view.View

// ---- Compose AndroidComposeView (kinds 0-3) ----

/** AndroidComposeView as the runnables see it. */
open class AndroidViewOwner(@JvmField val semanticsRoot: Any?) {
    @JvmField var hoverExitPending = false
    @JvmField var lastHoverEvent: MotionEvent? = null

    open fun handleHoverExit(event: MotionEvent) {}
    open fun measureAndLayout(sendPointerUpdate: Boolean) {}
    fun getSemanticsOwner() = SemanticsRootOwner(semanticsRoot)

    class SemanticsRootOwner(private val rootNode: Any?) {
        fun root() = rootNode
    }
}

/** The out-of-frame executor's block. */
fun interface OutOfFrameAction {
    fun invoke()
}

/** AccessibilityDelegateCompat's semantics change checker. */
abstract class ViewLayoutTask(@JvmField val host: AndroidViewOwner) {
    @JvmField var semanticsPending = false
    abstract fun checkSemantics()
}

/** ScatterSet of ids: key slots and control bytes. */
class ValueSet(@JvmField val slots: IntArray, @JvmField val control: LongArray)

enum class CaptureEventType { VIEW_APPEAR, VIEW_DISAPPEAR }

/** ContentCaptureEvent. */
class CaptureEvent(val id: Int, val timestamp: Long, val type: CaptureEventType, val structure: Any?)

/** The Unit sent to the capture channel (Java reads CaptureMarker.INSTANCE). */
object CaptureMarker

/** AndroidContentCaptureManager's change checker. */
abstract class ContentCaptureTask(@JvmField val view: AndroidViewOwner, @JvmField val changeSet: ValueSet) {
    @JvmField val pendingEvents: MutableList<CaptureEvent> = ArrayList()
    @JvmField var sessionId = 0L
    @JvmField val appearedIds: MutableSet<Int> = LinkedHashSet()
    @JvmField var capturing = false
    @JvmField val eventSink = CaptureSink()

    abstract fun shouldCheck(): Boolean
    abstract fun currentIds(): Set<Int>
    abstract fun traverse(root: Any?, appeared: MutableSet<Int>)
    abstract fun retain(ids: Set<Int>)
    abstract fun finish()
}

/** The checker's signal channel (conflated). */
class CaptureSink {
    val channel = kotlinx.coroutines.channels.Channel<Any?>(kotlinx.coroutines.channels.Channel.CONFLATED)
    fun enqueue(value: Any?) {
        channel.trySend(value)
    }
}

// ---- Compose TextInputServiceAndroid (default kind) ----

/** TextInputServiceAndroid.TextInputCommand. */
enum class ImeOp { StartInput, StopInput, ShowKeyboard, HideKeyboard }

/** The queued commands. */
class InputQueue {
    @JvmField var ops: Array<Any?> = arrayOfNulls(16)
    @JvmField var size = 0

    fun clear() {
        ops.fill(null, 0, size)
        size = 0
    }
}

/** SoftwareKeyboardController. */
interface SoftKeyboardController {
    fun show()
    fun hide()
}

class ControllerHolder(@JvmField val controller: SoftKeyboardController)

/** The service's IME handles. */
class ImeState(@JvmField val imeManagerProvider: LazyValue, @JvmField val imeView: View, @JvmField val controllerHolder: ControllerHolder)

/** TextInputServiceAndroid as the command runnable sees it. */
class InputConnectionTask(@JvmField val imeState: ImeState, @JvmField val view: View) {
    @JvmField var pendingEdit: Any? = null
    @JvmField val queue = InputQueue()
}

// ---- ProcessLifecycleOwner (kind 22) ----

/** ProcessLifecycleOwner: counters and the registry it drives. */
class LifecycleTask(@JvmField val registry: LifecycleRegistry) {
    @JvmField var resumed = 0
    @JvmField var started = 0
    @JvmField var paused = true
    @JvmField var stopped = true
}

// ---- small holders of unclear origin ----

/** A latch counted down on a handler (kind 4). */
open class CountdownLatch(@JvmField var count: Long) {
    @JvmField val lock = Any()
    @JvmField var cancelled = false
    @JvmField var error: Throwable? = null
    open fun countDown() {}
}

/** A one-shot delayed action (kind 8). */
class DelayedAction(@JvmField var action: Runnable?)

/** Static-execute tasks (kinds 7, 9, 23). */
abstract class SettleTask {
    abstract fun run()
    companion object {
        @JvmStatic
        fun execute(task: SettleTask) = task.run()
    }
}

abstract class FlushTask {
    abstract fun run()
    companion object {
        @JvmStatic
        fun execute(task: FlushTask) = task.run()
    }
}

abstract class ScrollTask {
    abstract fun run()
    companion object {
        @JvmStatic
        fun execute(task: ScrollTask) = task.run()
    }
}

/** Flags a refresh after five minutes (kind 11). */
class RefreshOwner {
    @JvmField var needsRefresh = false
}

class PeriodicTask(@JvmField val host: Host) {
    @JvmField var elapsedMillis = 0L

    class Host(@JvmField val target: Any?)
}

fun interface AutoSuspender {
    fun setActive(active: Boolean)
}

class PendingJob(@JvmField val scheduler: Scheduler) {
    fun interface Scheduler {
        fun drain()
    }
}

class Counter {
    @JvmField var count = 0
}

fun interface ViewRefresher {
    fun refresh()
}

fun interface InvalidatingView {
    fun invalidate()
}
