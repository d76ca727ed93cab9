/*
 * Builds the video player screen as a composable function object: open() creates a player, wraps
 * it in a screen and sets that screen as the activity's content. Each composition reads the
 * remembered panel states, applies them to the player and the PlayerView, and draws the video
 * node, a settings button and, while settingsOpen is true, the PlayerControls sheet. The first
 * composition registers the track listener, which fills the subtitle and audio lists, and only
 * then loads, prepares and starts the item. Two disposable effects tie full-screen mode to the
 * window and the player's release to the player.
 */
package unnamed

import android.app.Activity
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * The player screen: opens [player] on [item], shows the video and, on request, the PlayerControls panel.
 * The panel only writes its states; the screen applies them to the player and the view on each composition.
 * Leaving it restores the system bars (DispatchTask 8) and releases the player (DispatchTask default).
 */
class PlayerScreen(
    private val activity: Activity,
    @JvmField val player: ExoPlayer,
    private val item: MediaItem,
    private val qualityOptions: List<QualityOption>,
) : Function2<Any?, Any?, Any?> {
    @JvmField
    val view = PlayerView().also { it.player = player }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        // Each remember reads the composer's next remembered slot, found by position rather than a
        // key, so these calls must run in the same order on every composition or they would read
        // each other's values.
        val settingsOpen = remember(c) { StateFactory.mutableStateOf(false) }
        val muted = remember(c) { StateFactory.mutableStateOf(false) }
        val looping = remember(c) { StateFactory.mutableStateOf(false) }
        val speed = remember(c) { StateFactory.mutableStateOf(1f) }
        val aspectMode = remember(c) { StateFactory.mutableStateOf(0) }
        val subtitleTracks = remember(c) { StateFactory.mutableStateOf(emptyList<SubtitleTrack>()) }
        val subtitleIndex = remember(c) { StateFactory.mutableStateOf(-1) }
        val audioTracks = remember(c) { StateFactory.mutableStateOf(emptyList<AudioTrack>()) }
        val audioIndex = remember(c) { StateFactory.mutableStateOf(0) }
        // Picks the option whose item is the very same instance passed in (===, not equals); when
        // none matches, the id is the empty string.
        val qualityId = remember(c) { StateFactory.mutableStateOf(qualityOptions.firstOrNull { it.item === item }?.id ?: "") }
        val onQualitySelected = remember(c) {
            { option: Any? ->
                val picked = option as QualityOption
                // The position is read before the swap because setMediaItem restarts from the new
                // item's beginning; seeking after prepare resumes the new quality where the old
                // one was.
                val position = player.currentPosition
                qualityId.setValue(picked.id)
                player.setMediaItem(picked.item)
                player.prepare()
                player.seekTo(position)
            }
        }
        // Runs only on the first composition. The listener is added before setMediaItem so that
        // the first track report already reaches it.
        remember(c) {
            val names = TaggedHolder(activity.resources)
            // On every track change both lists are rebuilt from scratch. Each label's fallback
            // number counts within its own type, so the second unnamed audio track becomes "Track
            // 2" even if text tracks come first.
            player.addListener { tracks ->
                subtitleTracks.setValue(tracks.filter { it.trackType == ExoPlayer.TRACK_TYPE_TEXT }
                    .mapIndexed { i, f -> SubtitleTrack(f, trackName(names, f, i)) })
                audioTracks.setValue(tracks.filter { it.trackType == ExoPlayer.TRACK_TYPE_AUDIO }
                    .mapIndexed { i, f -> AudioTrack(f, trackName(names, f, i)) })
                // Earlier choices may not exist in the new lists, so subtitles reset to -1 (off)
                // and audio to index 0, the first track.
                subtitleIndex.setIntValue(-1)
                audioIndex.setIntValue(0)
            }
            player.setMediaItem(item)
            player.prepare()
            player.play()
        }

        // What the panel chose, applied to the player and its view.
        player.volume = if (muted.getValue() as Boolean) 0f else 1f
        player.repeatMode = if (looping.getValue() as Boolean) ExoPlayer.REPEAT_MODE_ONE else ExoPlayer.REPEAT_MODE_OFF
        player.setPlaybackSpeed(speed.floatValue())
        view.resizeMode = aspectMode.intValue()

        val window = activity.window
        // Keyed on the window. On entry it sets the full-screen flag and, on API 30 and later,
        // hides the system bars; the returned task runs when the effect leaves.
        EffectsKt.DisposableEffect(window, { _: EffectScope ->
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) window.insetsController?.hide(WindowInsets.Type.systemBars())
            DispatchTask(8, listOf(window))
        }, c)
        EffectsKt.DisposableEffect(player, { _: EffectScope -> DispatchTask(10, player) }, c)

        PlayerUi.node(c, "Column") {
            PlayerUi.node(c, "Video") { node ->
                node.label = "Video"
                node.text = item.uri
                PlayerUi.text(c, "${time(player.currentPosition)} / ${time(player.duration)}")
            }
            Widgets.button("Player settings", { settingsOpen.setValue(true) }, c)
            if (settingsOpen.getValue() as Boolean) {
                // Separate replace groups for the open and closed branches keep the sheet's slots
                // from being read by the other branch when settingsOpen flips.
                c.startReplaceGroup(1)
                PlayerUi.node(c, "Sheet") {
                    PlayerControls(
                        qualityOptions, settingsOpen, player, muted, looping, speed, qualityId.getValue() as String,
                        onQualitySelected, aspectMode, subtitleTracks, subtitleIndex, audioTracks, audioIndex,
                    ).invoke(ContentScope, c, 0)
                }
                c.endReplaceGroup()
            } else {
                c.startReplaceGroup(2)
                c.endReplaceGroup()
            }
        }
        return Unit
    }

    /**
     * If the slot holds ComposerSlots.EMPTY, nothing was stored yet: init runs once and its result
     * is stored for later compositions.
     */
    private inline fun <T> remember(c: UiComposer, init: () -> T): T {
        val v = c.rememberedValue()
        @Suppress("UNCHECKED_CAST")
        if (v !== ComposerSlots.EMPTY) return v as T
        return init().also { c.updateRememberedValue(it) }
    }

    private fun trackName(names: TaggedHolder, format: TrackFormat, index: Int): String =
        names.getTrackName(format).ifEmpty { "Track ${index + 1}" }

    /**
     * Minutes are not wrapped into hours: 125000 ms gives 125000 / 60000 = 2 and 125 % 60 = 5, so
     * "2:05"; 3725000 ms gives "62:05".
     */
    private fun time(ms: Long): String = "%d:%02d".format(ms / 60_000, ms / 1000 % 60)

    companion object {
        /** Shows the player on the activity, opened on [item]. */
        @JvmStatic
        fun open(activity: Activity, item: MediaItem, qualityOptions: List<QualityOption>): PlayerScreen {
            // Each call makes a new player and screen; the returned screen gives the caller access
            // to that player and its view.
            val screen = PlayerScreen(activity, ExoPlayer(), item, qualityOptions)
            ComposeHost.setContent(activity, screen)
            return screen
        }
    }
}
