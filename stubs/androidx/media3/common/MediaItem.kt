// Stand-in for Media3's MediaItem: where the media is, and what the playback device finds in it (duration and tracks), since no renderer runs here.
package androidx.media3.common

import unnamed.TrackFormat

class MediaItem @JvmOverloads constructor(
    @JvmField val uri: String,
    @JvmField val durationMs: Long = 0L,
    @JvmField val tracks: List<TrackFormat> = emptyList(),
)
