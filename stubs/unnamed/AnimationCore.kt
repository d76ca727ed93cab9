// Stand-in for Compose animation-core internals: vectorized specs (AnimationVector, VectorizedAnimationSpec, tween,
// infinite repeatable), fling decay (FlingCalculator, spline) and the frame-loop nodes of foundation.
@file:Suppress("UNCHECKED_CAST")
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.abs

/** AnimationVector: a fixed number of floats. */
abstract class AnimVector {
    abstract fun size(): Int
    abstract fun get(index: Int): Float
    abstract fun set(value: Float, index: Int)
    abstract fun newInstance(): AnimVector
}

/** TwoWayConverter (named). */
class ValueConverter(@JvmField val name: String)

/** VectorizedAnimationSpec. */
interface VectorSpec {
    fun maxDuration(initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): Long
    fun interpolateValue(playTimeNanos: Long, initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): AnimVector
    fun interpolateVelocity(playTimeNanos: Long, initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): AnimVector
    fun interpolateEndVelocity(initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): AnimVector
}

/** VectorizedFiniteAnimationSpec. */
interface SpecBase : VectorSpec

/** VectorizedDurationBasedAnimationSpec: delay and duration in ms. */
interface TimedVectorSpec : SpecBase {
    fun getDelayMillis(): Int
    fun getDurationMillis(): Int
}

/** AnimationSpec that vectorizes (FiniteAnimationSpec.vectorize). */
interface Animation : AnimationSpec {
    fun vectorize(converter: ValueConverter): VectorSpec
}

/** DurationBasedAnimationSpec. */
interface TimedSpec : Animation {
    override fun vectorize(converter: ValueConverter): TimedVectorSpec
}

/** VectorizedTweenSpec: eased linear interpolation over the duration after the delay. */
class TweenVectorSpec(private val durationMillis: Int, private val delayMillis: Int, private val easing: EasingCurve?) : TimedVectorSpec {
    override fun getDelayMillis() = delayMillis
    override fun getDurationMillis() = durationMillis

    private fun fraction(playTimeNanos: Long): Float {
        val ms = playTimeNanos / 1_000_000L - delayMillis
        val f = if (durationMillis == 0) 1f else (ms.toFloat() / durationMillis).coerceIn(0f, 1f)
        return easing?.transform(f) ?: f
    }

    override fun maxDuration(initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): Long =
        (delayMillis + durationMillis) * 1_000_000L

    override fun interpolateValue(playTimeNanos: Long, initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): AnimVector {
        val f = fraction(playTimeNanos)
        val out = initialPosition.newInstance()
        for (i in 0 until out.size()) out.set(initialPosition.get(i) + (targetPosition.get(i) - initialPosition.get(i)) * f, i)
        return out
    }

    override fun interpolateVelocity(playTimeNanos: Long, initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): AnimVector =
        initialVelocity.newInstance()

    override fun interpolateEndVelocity(initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): AnimVector =
        initialVelocity.newInstance()
}

/** VectorizedInfiniteRepeatableSpec: the animation's value at (time + offset) modulo its duration; never ends. */
class RepeatingVectorSpec(@JvmField val repeatMode: Int) : VectorSpec {
    @JvmField var animation: TimedVectorSpec? = null
    @JvmField var durationNanos: Long = 0L
    @JvmField var initialOffsetNanos: Long = 0L

    private fun repetitionTime(playTimeNanos: Long): Long =
        if (durationNanos <= 0L) 0L else (playTimeNanos + initialOffsetNanos) % durationNanos

    override fun maxDuration(initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): Long = Long.MAX_VALUE

    override fun interpolateValue(playTimeNanos: Long, initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): AnimVector =
        animation!!.interpolateValue(repetitionTime(playTimeNanos), initialPosition, targetPosition, initialVelocity)

    override fun interpolateVelocity(playTimeNanos: Long, initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): AnimVector =
        animation!!.interpolateVelocity(repetitionTime(playTimeNanos), initialPosition, targetPosition, initialVelocity)

    override fun interpolateEndVelocity(initialPosition: AnimVector, targetPosition: AnimVector, initialVelocity: AnimVector): AnimVector =
        animation!!.interpolateEndVelocity(initialPosition, targetPosition, initialVelocity)
}

/** FloatAnimationSpec: one dimension of a vectorized spec. */
interface Spec {
    fun durationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long
    fun valueFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float
    fun velocityFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float
    fun endVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float
}

/** Animations (per-dimension specs). */
interface SpecProvider

interface IndexedAnimations : SpecProvider {
    fun get(index: Int): Spec
}

/** A value with the tag of the merged role that holds it. */
class TaggedBox(@JvmField val tag: Int, @JvmField val value: Any?)

/** FloatDecayAnimationSpec parameters. */
class DecayParams(@JvmField val curve: FlingCurve)

/**
 * FlingCalculator: a fling of velocity v (px/s) decelerates at a constant rate; kinds 12/13 = fast and slow decay.
 * The stand-in has no scrolling, so a simple model is enough.
 */
class FlingCurve(@JvmField val kind: Int) {
    class FlingInfo(@JvmField val initialVelocity: Float, @JvmField val distance: Float, @JvmField val duration: Long)

    private val deceleration: Float get() = if (kind == 13) 1000f else 2000f

    fun flingInfo(velocity: Float): FlingInfo {
        val seconds = abs(velocity) / deceleration
        return FlingInfo(velocity, velocity * velocity / (2 * deceleration), (seconds * 1000f).toLong())
    }
}

/** Fling spline: distance and velocity coefficients at a fraction of the fling time (cubic ease-out). */
object FlingSpline {
    class Result(@JvmField val distanceCoefficient: Float, @JvmField val velocityCoefficient: Float)

    @JvmStatic
    fun positionAt(time: Float): Result {
        val t = time.coerceIn(0f, 1f)
        val rest = 1f - t
        return Result(1f - rest * rest * rest, 3f * rest * rest)
    }
}

/** A frame-loop node: wakeups ask for a frame, then its queued task runs on the frame. */
open class FrameLoopNode {
    @JvmField var wakeups: Channel<Any?>? = Channel(Channel.CONFLATED)
    @JvmField var frameTask: Any? = null
}

/** The task a frame runs. */
fun interface QueuedFrameTask {
    fun dispatch()
}

/** withFrameNanos callback (kind 1: ignores the time and runs the standard callback). */
class FrameAction(@JvmField val callback: Function0<*>, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(frameTimeNanos: Any?): Any? = callback.invoke()
}

object FrameDefaults {
    @JvmField val standard: Function0<Any?> = { Unit }
}

/** A node with a suspend task to run. */
open class TaskNode {
    @JvmField var task: (suspend () -> Unit)? = null
}

/** The frame clock as a suspend API, and running a node's task. */
object SuspendUtils {
    class Clock(private val source: FrameSource) {
        suspend fun awaitFrame(action: Function1<*, *>): Any? =
            suspendCoroutineUninterceptedOrReturn { c -> source.awaitFrame(action, c) }
    }

    @JvmStatic
    fun frameClockOf(context: CoroutineContext): Clock = Clock(FrameClocks.clockOf(context))

    @JvmStatic
    suspend fun runFor(node: TaskNode, arg: Any?) {
        node.task?.invoke()
    }
}

/** BringIntoViewSpec: where to scroll an item (offset, size, container size) and the easing animation to use. */
interface CaptureListener {
    fun computeDecay(offset: Float, size: Float, containerSize: Float): Float
    fun getEasing(): Animation
}
