// Stand-in for Media3 track and HLS period types: Format (TrackFormat), TrackGroup (TrackGroupEntry), TrackGroupArray (TrackGroupSet), SequenceableLoader (ContinuousLoader, LoaderCallback), HlsMediaPeriod (MergedMediaPeriod) and HlsSampleStreamWrapper (SampleStreamWrapper).
package unnamed

/** Media3 Format, the fields read here. trackType: C.TRACK_TYPE_AUDIO 1, VIDEO 2, TEXT 3. */
open class TrackFormat @JvmOverloads constructor(
    @JvmField val id: String?,
    @JvmField val trackType: Int,
    @JvmField val sampleMimeType: String?,
    @JvmField val language: String? = null,
    @JvmField val label: String? = null,
    @JvmField val roleFlags: Int = 0,
)

/** TrackGroup. */
open class TrackGroupEntry(vararg formats: TrackFormat) {
    @JvmField val length = formats.size
}

/** TrackGroupArray (also SizedInfo, ProgressiveMediaPeriod.TrackState's tracks). */
class TrackGroupSet(private val groups: Array<TrackGroupEntry?>) {
    @JvmField val length = groups.size
    val size: Int get() = length

    fun get(index: Int): TrackGroupEntry? = groups[index]
}

typealias SizedInfo = TrackGroupSet

/** SequenceableLoader. */
interface ContinuousLoader

/** SequenceableLoader.Callback. */
interface LoaderCallback {
    fun onContinueLoadingRequested(source: ContinuousLoader)
}

/** HlsSampleStreamWrapper, once prepared. */
class SampleStreamWrapper(@JvmField val trackGroups: TrackGroupSet) {
    fun assertIsPrepared() {}
}

/** HlsMediaPeriod: prepared when every wrapper is; then its track groups are merged. */
class MergedMediaPeriod(@JvmField val callback: Callback, @JvmField val sampleStreamWrappers: Array<SampleStreamWrapper>) : ContinuousLoader {
    @JvmField var pendingPrepareCount = sampleStreamWrappers.size
    @JvmField var trackGroups: TrackGroupSet? = null

    /** MediaPeriod.Callback. */
    interface Callback {
        fun onContinueLoadingRequested(period: MergedMediaPeriod)
        fun onPrepared(period: MergedMediaPeriod)
    }
}
