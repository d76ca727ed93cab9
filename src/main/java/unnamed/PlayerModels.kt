package unnamed

import androidx.media3.common.MediaItem

/** One source of the media at a quality; picking it swaps the player's item. */
data class QualityOption(@JvmField val id: String, @JvmField val label: String, @JvmField val item: MediaItem)

/** An AspectRatioFrameLayout resize mode with its chip label. */
data class AspectMode(@JvmField val label: String, @JvmField val mode: Int)

data class SubtitleTrack(@JvmField val format: TrackFormat, @JvmField val label: String)

data class AudioTrack(@JvmField val format: TrackFormat, @JvmField val label: String)
