// Stand-in for Compose's effects (runtime): LaunchedEffect, DisposableEffect and rememberCoroutineScope; coroutines run
// in the composition's effect context (the host's main-looper scope).
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object EffectSupport {
    // LaunchedEffect(key, block): restarts the block when the key changes, cancels it when it leaves the composition.
    @JvmStatic
    fun launchedEffect(composer: UiComposer, key: Any?, block: Function2<*, *, *>) {
        composer.startReplaceGroup(1036442245)
        val changed = composer.changed(key)
        val v = composer.rememberedValue()
        if (changed || v === ComposerSlots.EMPTY) composer.updateRememberedValue(LaunchedTask(effectContext(composer), block))
        composer.endReplaceGroup()
    }

    // rememberCoroutineScope's scope.
    @JvmStatic
    fun createCompositionScope(composer: UiComposer): CoroutineScope = CoroutineScope(effectContext(composer) + Job())

    /**
     * Falls back to Dispatchers.Main when the composer has no effect context, where Compose takes
     * the recomposer's effect coroutine context. createCompositionScope above also differs from
     * rememberCoroutineScope: it builds a new scope with its own Job on every call, and nothing
     * here cancels it when the caller leaves the composition.
     */
    @JvmStatic
    fun effectContext(composer: UiComposer): CoroutineContext = composer.effectContext ?: Dispatchers.Main
}

class LaunchedTask(private val context: CoroutineContext, private val block: Function2<*, *, *>) : RememberListener {
    private var job: Job? = null

    @Suppress("UNCHECKED_CAST")
    override fun onRemembered() {
        job?.cancel()
        job = CoroutineScope(context).launch(block = block as suspend CoroutineScope.() -> Unit)
    }

    override fun onForgotten() {
        job?.cancel(ScopeCancellation(1))
        job = null
    }

    override fun onAbandoned() = onForgotten()
}

// DisposableEffect(key, effect).
object EffectsKt {
    @JvmStatic
    fun DisposableEffect(key: Any?, effect: Function1<EffectScope, DisposeAction>, composer: UiComposer) {
        composer.startReplaceGroup(-1371986847)
        val changed = composer.changed(key)
        val v = composer.rememberedValue()
        if (changed || v === ComposerSlots.EMPTY) composer.updateRememberedValue(DisposableTask(effect))
        composer.endReplaceGroup()
    }
}

class DisposableTask(private val effect: Function1<EffectScope, DisposeAction>) : RememberListener {
    private var result: DisposeAction? = null

    override fun onRemembered() {
        result = effect.invoke(EffectScope.INSTANCE)
    }

    override fun onForgotten() {
        result?.dispose()
        result = null
    }

    override fun onAbandoned() {}
}

object StateSupport {
    // rememberUpdatedState(value)
    @JvmStatic
    fun rememberUpdated(value: Any?, composer: UiComposer): MutableValueState {
        var v = composer.rememberedValue()
        if (v === ComposerSlots.EMPTY) {
            v = MutableValueState(value)
            composer.updateRememberedValue(v)
        }
        val state = v as MutableValueState
        state.setValue(value)
        return state
    }

    // StateFlow.collectAsState(): a state that follows the flow while in the composition.
    @JvmStatic
    fun collectAsState(flow: kotlinx.coroutines.flow.StateFlow<*>, composer: UiComposer): MutableValueState {
        composer.startReplaceGroup(-1439883919)
        var v = composer.rememberedValue()
        if (v === ComposerSlots.EMPTY) {
            v = MutableValueState(flow.value)
            composer.updateRememberedValue(v)
        }
        val state = v as MutableValueState
        val block: suspend CoroutineScope.() -> Unit = { flow.collect { state.setValue(it) } }
        EffectSupport.launchedEffect(composer, flow, block as Function2<*, *, *>)
        composer.endReplaceGroup()
        return state
    }
}
