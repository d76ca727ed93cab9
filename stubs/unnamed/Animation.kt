// Stand-in for Compose animation (Animatable, AnimationSpec, tween/easing, frame clocks, LaunchedEffect helpers):
// the stand-in jumps to the target value; no timing beyond what callers need.
@file:Suppress("UNCHECKED_CAST")
package unnamed

import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** FiniteAnimationSpec. */
interface AnimationSpec
typealias AnimationSpecRef = AnimationSpec

/** Easing. */
interface EasingCurve {
    fun transform(fraction: Float): Float
}

/** CubicBezierEasing(a, b, c, d). */
class CubicBezierEasing(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float) : EasingCurve {
    /**
     * Always linear here, while Compose evaluates the cubic Bézier through these control points.
     */
    override fun transform(fraction: Float): Float = fraction
}

/** Easing constants: primary = FastOutSlowIn, secondary = Linear. */
object Easings {
    @JvmField val primary = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
    @JvmField val secondary: EasingCurve = object : EasingCurve {
        override fun transform(fraction: Float): Float = fraction
    }
}

/** tween(durationMillis, delayMillis, easing). */
class TweenSpec(@JvmField val durationMillis: Int, @JvmField val delay: Int, @JvmField val easing: EasingCurve?) : TimedSpec {
    override fun vectorize(converter: ValueConverter): TimedVectorSpec = TweenVectorSpec(durationMillis, delay, easing)
}

/** tween() and spring() with defaults (mask bit 2 = delay 0); the tap-delay constant of pointer input. */
object AnimationUtils {
    @JvmField var defaultDelay: Long = 0L

    /**
     * The mask is ignored, so the passed duration and easing are used even where the mask marks
     * tween's defaults (300 ms, FastOutSlowInEasing).
     */
    @JvmStatic
    fun tweenWithDefaults(durationMillis: Int, mask: Int, easing: EasingCurve?): TweenSpec = TweenSpec(durationMillis, 0, easing)

    /** spring() with defaults (LinkAnalysisCoroutine); any AnimationSpec does here. */
    @JvmStatic
    fun springWithDefaults(mask: Int, unused: Any?): AnimationSpec = TweenSpec(0, 0, null)
}

/** TwoWayConverter instances (Dp, Float). */
object VectorConverters {
    @JvmField val DP = ValueConverter("Dp")
    @JvmField val FLOAT = ValueConverter("Float")
}

/** AnimationState: the current value as observable state. */
class AnimationState(initial: Any?) {
    @JvmField val current: MutableValueState = StateFactory.mutableStateOf(initial)
    val valueState: MutableValueState get() = current
}

/** Animatable(initial, converter, threshold): animateTo jumps to the target. */
class AnimatableValue @JvmOverloads constructor(initial: Any?, converter: Any? = VectorConverters.FLOAT, threshold: Any? = null, mask: Int = 0) {
    @JvmField val state = AnimationState(initial)
    @JvmField val targetValue: MutableValueState = StateFactory.mutableStateOf(initial)
    val animationState: AnimationState get() = state

    fun currentValue(): Any? = state.current.getValue()

    fun snapTo(value: Any?) {
        targetValue.setValue(value)
        state.current.setValue(value)
    }

    companion object {
        /** animateTo$default(anim, target, spec, initialVelocity, block, cont): continuation passed explicitly. */
        @JvmStatic
        fun animateToWithDefaults(anim: AnimatableValue, target: Any?, spec: AnimationSpec?, velocity: Any?, cont: Continuation<*>, mask: Int): Any? {
            // This returns at once without suspending, and gives Unit rather than an
            // AnimationResult.
            anim.snapTo(target)
            return Unit
        }
    }
}
typealias AnimatedValue = AnimatableValue

/** animateElevation's LaunchedEffect(target): snaps when disabled, otherwise animates to the target (a jump here). */
class ElevationAnimateBlock(
    @JvmField val anim: AnimatableValue, @JvmField val target: Float, @JvmField val enabled: Boolean,
    @JvmField val elevation: ElevationSpec?, @JvmField val interaction: InteractionEvent?, completion: Continuation<*>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, cont: Any?): Any? {
        anim.snapTo(DpValue(target))
        return Unit
    }
}

/** SnackbarHost fade: animateTo(1 or 0), then onFinished. */
class AlphaAnimationEffect(
    @JvmField val anim: AnimatableValue, @JvmField val visible: Boolean, @JvmField val spec: TweenSpec,
    @JvmField val onFinished: Function0<*>, completion: Continuation<*>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, cont: Any?): Any? {
        anim.snapTo(if (visible) 1.0f else 0.0f)
        onFinished.invoke()
        return Unit
    }
}

/** SnackbarHost scale: animateTo(1 or 0.8). */
class ScaleAnimationEffect(
    @JvmField val anim: AnimatableValue, @JvmField val visible: Boolean, @JvmField val spec: TweenSpec, completion: Continuation<*>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, cont: Any?): Any? {
        anim.snapTo(if (visible) 1.0f else 0.8f)
        return Unit
    }
}

/** Animatable(Float) and LaunchedEffect as the snackbar and cursor code call them. */
object EffectHelpers {
    @JvmStatic
    fun animatableOf(initial: Float): AnimatableValue = AnimatableValue(initial)

    @JvmStatic
    fun launchedEffect(composer: UiComposer, key: Any?, block: Function2<*, *, *>) = EffectSupport.launchedEffect(composer, key, block)

    @JvmStatic
    fun launchedEffectWithKeys(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: UiComposer) =
        EffectSupport.launchedEffect(composer, listOf(key1, key2), block)
}

/** MonotonicFrameClock: withFrameNanos(onFrame), continuation last; one frame every 16 ms. */
open class FrameSource {
    fun awaitFrame(onFrame: Function1<*, *>, cont: Continuation<*>): Any? = SuspendBlocks.run(cont) {
        delay(16)
        (onFrame as Function1<Any?, Any?>).invoke(System.nanoTime())
    }
}

/** The frame clock of a coroutine context (the default one here). */
object FrameClocks {
    @JvmField val DEFAULT = FrameSource()

    /**
     * The context is ignored here. Compose's monotonicFrameClock throws when the context holds no
     * clock.
     */
    @JvmStatic
    fun clockOf(context: CoroutineContext): FrameSource = DEFAULT

    @JvmStatic
    fun frameClockOf(context: CoroutineContext): FrameSource = DEFAULT
}

/** InfiniteTransition: the start time of its running animations (set on the first frame). */
class FrameTarget {
    @JvmField var startTimeNanos: Long = Long.MIN_VALUE
}

/** InfiniteTransition.run's withFrameNanos block (kind 3): records the start time. */
class FrameLambda(
    @JvmField val toolingOverride: MutableStateRef?, @JvmField val target: FrameTarget?, @JvmField val box: Any?,
    @JvmField val scope: Any?, @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(frameNanos: Any?): Any? {
        val t = target ?: return Unit
        if (t.startTimeNanos == Long.MIN_VALUE) t.startTimeNanos = frameNanos as Long
        return Unit
    }
}
