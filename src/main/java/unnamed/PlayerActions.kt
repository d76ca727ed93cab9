package unnamed

import androidx.media3.exoplayer.ExoPlayer

/** What ActionStateCollector hands to a StateAction (its argument is ignored). */
interface ActionState
interface ActionScope
interface ActionInput

/** Player panel: 10 closes the panel, 4 toggles muted, 5 toggles looping. */
class StateAction(private val state: WritableState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 10) state.setValue(false) else state.setValue(!(state.getValue() as Boolean))
    }

    suspend operator fun invoke(value: ActionState?) = invoke()
}

/** 0 seeks 10 s back, 1 seeks 10 s forward. */
class SeekAction(private val player: ExoPlayer, private val kind: Int) : () -> Unit {
    override fun invoke() {
        player.seekTo(player.currentPosition + if (kind == 0) -10_000L else 10_000L)
    }
}

class SpeedAction(private val speed: Float, private val state: MutableFloatValue) : () -> Unit {
    override fun invoke() {
        state.setFloatValue(speed)
    }
}

class QualityAction(private val onSelected: Function1<Any?, Any?>, private val option: QualityOption, private val kind: Int) : () -> Unit {
    override fun invoke() {
        onSelected(option)
    }
}

/** 10: pick an aspect-ratio mode; 9: subtitles off (index -1, text tracks disabled). */
class TaggedAction(private val kind: Int, private val target: Any, private val state: Any) : () -> Unit {
    override fun invoke() {
        val index = state as IntValue
        if (kind == 10) {
            index.setIntValue((target as AspectMode).mode)
        } else {
            index.setIntValue(-1)
            (target as ExoPlayer).setTrackTypeDisabled(ExoPlayer.TRACK_TYPE_TEXT, true)
        }
    }
}

/** Selects track `index` (kind 0 subtitle, 1 audio) and applies it to the player. */
class TrackAction(
    private val index: Int,
    private val player: ExoPlayer,
    private val track: Any,
    private val state: IntValue,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.setIntValue(index)
        player.selectTrack(if (kind == 0) (track as SubtitleTrack).format else (track as AudioTrack).format)
    }
}
