// Stand-in for Media3's ExoPlayer. The playback engine is a device/renderer, so this plain stand-in only keeps the player's
// state: media item, position, volume, repeat mode, speed and the selected tracks; no decoding or timing.
package androidx.media3.exoplayer

import androidx.media3.common.MediaItem
import unnamed.ResourceHandle
import unnamed.TrackFormat

class ExoPlayer : ResourceHandle {
    var mediaItem: MediaItem? = null
        private set
    var currentPosition = 0L
        private set
    var isPlaying = false
        private set

    /** 0 (muted) .. 1. */
    var volume = 1f

    /** REPEAT_MODE_OFF 0, ONE 1, ALL 2. */
    var repeatMode = REPEAT_MODE_OFF
    var playbackSpeed = 1f
        private set

    /** The tracks of the prepared item. */
    var currentTracks: List<TrackFormat> = emptyList()
        private set

    /** Track overrides by track type (C.TRACK_TYPE_AUDIO 1, TEXT 3), and the disabled track types. */
    val selectedTracks = HashMap<Int, TrackFormat>()
    val disabledTrackTypes = HashSet<Int>()
    private val listeners = ArrayList<Listener>()

    val duration: Long get() = mediaItem?.durationMs ?: 0L

    fun interface Listener {
        fun onTracksChanged(tracks: List<TrackFormat>)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun setMediaItem(item: MediaItem) {
        mediaItem = item
        currentPosition = 0L
    }

    fun prepare() {
        currentTracks = mediaItem?.tracks ?: emptyList()
        selectedTracks.clear()
        for (type in listOf(TRACK_TYPE_AUDIO, TRACK_TYPE_VIDEO)) currentTracks.firstOrNull { it.trackType == type }?.let { selectedTracks[type] = it }
        for (listener in listeners.toList()) listener.onTracksChanged(currentTracks)
    }

    fun play() {
        isPlaying = true
    }

    fun seekTo(positionMs: Long) {
        val end = duration
        currentPosition = Math.max(0L, if (end > 0) Math.min(positionMs, end) else positionMs)
    }

    fun setPlaybackSpeed(speed: Float) {
        playbackSpeed = speed
    }

    /** A TrackSelectionOverride for the format's track type; it also enables that type. */
    fun selectTrack(format: TrackFormat) {
        disabledTrackTypes.remove(format.trackType)
        selectedTracks[format.trackType] = format
    }

    fun setTrackTypeDisabled(trackType: Int, disabled: Boolean) {
        if (disabled) {
            disabledTrackTypes.add(trackType)
            selectedTracks.remove(trackType)
        } else {
            disabledTrackTypes.remove(trackType)
        }
    }

    override fun release() {
        isPlaying = false
        listeners.clear()
    }

    companion object {
        const val REPEAT_MODE_OFF = 0
        const val REPEAT_MODE_ONE = 1
        const val REPEAT_MODE_ALL = 2
        const val TRACK_TYPE_AUDIO = 1
        const val TRACK_TYPE_VIDEO = 2
        const val TRACK_TYPE_TEXT = 3
    }
}
