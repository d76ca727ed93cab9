// Stand-in for the Media3 pieces TaggedDispatcher's merged lambdas touch (track-selection info, codec scoring, FLAC seek, analytics/metrics listener events, CEA-608 SEI consumption, subtitle extractor samples).
package unnamed

import android.os.Bundle
import android.os.Parcel

/** DefaultTrackSelector's TrackInfo.Factory. */
interface TrackInfoFactory {
    fun create(rendererIndex: Int, group: TrackGroupEntry, formatSupport: IntArray): RegularImmutableList
}

/** MediaCodecUtil.ScoreProvider. */
interface ScoreProvider {
    fun getScore(obj: Any?): Int
}

/** ListenerSet.Event. */
interface ListenerSetEvent {
    fun invoke(listener: Any?)
}

/** Media3's util.Consumer. */
interface Media3Consumer {
    fun accept(value: Any?)
}

/** AnalyticsListener.EventTime. */
class AnalyticsEventTime
/** LoadEventInfo. */
class LoadEventInfo
/** MediaLoadData. */
class MediaLoadData(@JvmField val dataType: Int)

/** DefaultTrackSelector.Parameters. */
class DefaultTrackSelectorParameters

/** A track-selection TrackInfo: renderer, group, track, parameters, format support. */
class TrackInfo(@JvmField val rendererIndex: Int, @JvmField val group: TrackGroupEntry, @JvmField val trackIndex: Int, @JvmField val parameters: DefaultTrackSelectorParameters, @JvmField val support: Int)

/** MediaCodecInfo (format support by mime type here). */
open class MediaCodecInfo(@JvmField val mimeType: String) {
    /**
     * Only the mime type is compared and checkPerformance is ignored, unlike Media3, which also
     * checks the codec profile and level.
     */
    open fun isCodecProfileAndLevelSupported(format: TrackFormat, checkPerformance: Boolean) =
        format.sampleMimeType == mimeType || MediaCodecUtil.getAlternativeCodecMimeType(format) == mimeType
    open fun isCompressedAudioBitDepthSupported(format: TrackFormat) = isCodecProfileAndLevelSupported(format, false)
}

object MediaCodecUtil {
    /** Dolby Vision decodes as HEVC. */
    @JvmStatic
    fun getAlternativeCodecMimeType(format: TrackFormat): String? = if (format.sampleMimeType == "video/dolby-vision") "video/hevc" else null
}

/** FlacStreamMetadata. */
class FlacStreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)

/** PlaybackException. */
open class PlaybackException(message: String?, cause: Throwable? = null) : PlayerException(message, cause)

/** DecoderCounters. */
class DecoderCounters {
    @JvmField var droppedBufferCount = 0
    @JvmField var renderedOutputBufferCount = 0
}

/** MediaMetricsListener's pending fields. */
class MediaMetricsListener {
    @JvmField var pendingPlayerError: PlaybackException? = null
    @JvmField var droppedFrames = 0
    @JvmField var playedFrames = 0
    @JvmField var ioErrorType = 0
}

/** MediaMetadata. */
class MediaMetadata(@JvmField val title: CharSequence? = null)
/** VideoSize. */
class VideoSize(@JvmField val width: Int, @JvmField val height: Int)

/** ExoPlayerImpl.ComponentListener as event 11 reads it: the player (Holder) whose mediaMetadata is passed on. */
class ExoPlayerComponentListener(@JvmField val player: Holder) {
    class Holder(@JvmField val mediaMetadata: MediaMetadata)
}

/** Player.Listener; also the stand-in ExoPlayer's listener. */
interface PlayerListener : androidx.media3.exoplayer.ExoPlayer.Listener {
    fun onMediaMetadataChanged(metadata: MediaMetadata) {}
    fun onVideoSizeChanged(size: VideoSize) {}
    fun onCues(cues: CueGroup) {}
    fun onMetadata(value: Media3Metadata) {}
    fun onCues(cues: List<*>) {}
    override fun onTracksChanged(tracks: List<TrackFormat>) {}
}

/** SubtitleExtractor.Sample. */
class SubtitleSample(@JvmField val timeUs: Long, @JvmField val data: ByteArray)

/** SubtitleExtractor: samples, seek time (C.TIME_UNSET when none) and writing a sample out. */
open class SubtitleExtractor {
    @JvmField val samples: MutableList<SubtitleSample> = ArrayList()
    @JvmField var seekTimeUs: Long = Long.MIN_VALUE + 1
    @JvmField val written: MutableList<SubtitleSample> = ArrayList()

    open fun writeToOutput(sample: SubtitleSample) {
        written.add(sample)
    }
}

/** CueEncoder.encode: the cues' texts and the duration in a parcelled Bundle. */
object CueEncoding {
    @JvmStatic
    fun encode(cues: List<*>, durationUs: Long): ByteArray {
        val bundle = Bundle()
        bundle.putStringArrayList("c", ArrayList(cues.map { it.toString() }))
        bundle.putLong("d", durationUs)
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(bundle)
            return parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }
}

/** FragmentedMp4Extractor. */
class FragmentedMp4Extractor(@JvmField val ceaTrackOutputs: Array<Any?>)
/** SeiReader / UserDataReader. */
class SeiReader(@JvmField val outputs: Array<Any?>)

/** TrackOutput as the caption consumer writes to it. */
interface CcTrackOutput {
    fun sampleData(data: ParsableByteArray, length: Int)
    fun sampleMetadata(timeUs: Long, flags: Int, size: Int)
}

/** CeaUtil: SEI messages carrying CEA-608/708 caption data. */
object CeaUtil {
    private fun readNon255(buffer: ParsableByteArray): Int {
        var value = 0
        var b: Int
        do {
            if (buffer.bytesLeft() == 0) return -1
            b = buffer.readUnsignedByte()
            value += b
        } while (b == 0xFF)
        return value
    }

    @JvmStatic
    fun consume(timeUs: Long, sei: ParsableByteArray, outputs: Array<Any?>) {
        while (sei.bytesLeft() > 1) {
            val type = readNon255(sei)
            val size = readNon255(sei)
            val next = sei.position + size
            if (size == -1 || size > sei.bytesLeft()) {
                sei.setPosition(sei.limit)
            } else {
                if (type == 4 && size >= 8) {
                    val country = sei.readUnsignedByte()
                    val provider = sei.readUnsignedShort()
                    val userId = if (provider == 49) sei.readInt() else 0
                    val userType = sei.readUnsignedByte()
                    if (provider == 47) sei.skipBytes(1)
                    if (country == 181 && (provider == 49 || provider == 47) && userType == 3 && (provider == 47 || userId == 0x47413934)) {
                        consumeCcData(timeUs, sei, outputs)
                    }
                }
                sei.setPosition(next)
            }
        }
    }

    @JvmStatic
    fun consumeCcData(timeUs: Long, data: ParsableByteArray, outputs: Array<Any?>) {
        val flags = data.readUnsignedByte()
        if (flags and 0x40 == 0) return
        data.skipBytes(1)
        val length = (flags and 0x1F) * 3
        val start = data.position
        for (output in outputs) {
            output as CcTrackOutput
            data.setPosition(start)
            output.sampleData(data, length)
            if (timeUs != Long.MIN_VALUE + 1) output.sampleMetadata(timeUs, 1, length)
        }
    }
}
