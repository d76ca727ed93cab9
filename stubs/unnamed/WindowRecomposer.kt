// Stand-in for Compose ui's createLifecycleAwareWindowRecomposer pieces that LinkLiftCoroutine kind 4 uses: the lifecycle observer, the motion duration scale and the system animation-scale flow.
package unnamed

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The window recomposer's LifecycleEventObserver (start/pause/cancel by event). */
open class EventObserver(private val onEvent: (LifecycleEvent) -> Unit) : LifecycleEventListener {
    override fun onStateChanged(host: LifecycleHost, event: LifecycleEvent) = onEvent(event)
}

/** MotionDurationScaleImpl: the scale as a float state. */
class DurationScale {
    val scaleFactor: MutableFloatValue = MutableValueState(1f)
}

object AnimationScales {
    /** getAnimationScaleFlowFor: the system animator duration scale. */
    fun animationScaleFlow(context: Context): StateFlow<Float> =
        MutableStateFlow(Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f))
}

/** Kind 7: `scaleFlow.collect { durationScale.scaleFactor.value = it }`. */
class ScaleCollector(val flow: StateFlow<Float>, val durationScale: DurationScale, completion: Continuation<Any?>?, val kind: Int) :
    Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, cont: Any?): Any? {
        val body: suspend () -> Any? = { flow.collect { durationScale.scaleFactor.setValue(it) } }
        return body.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)
    }
}

/** runRecomposeAndApplyChanges' withContext block is the Recomposer runner (CoroutineBranchLambda kind 8). */
typealias RecompositionTask = CoroutineBranchLambda
