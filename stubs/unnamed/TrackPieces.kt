// Stand-in for the Media3 pieces TaggedDispatcher's merged lambdas touch (track-selection info, codec scoring, FLAC seek, analytics/metrics listener events, CEA-608 SEI consumption, subtitle extractor samples) under obfuscated names.
package unnamed

import android.os.Bundle
import android.os.Parcel

/** DefaultTrackSelector's TrackInfo.Factory. */
interface ab0 {
    fun a(rendererIndex: Int, group: z43, formatSupport: IntArray): RegularImmutableList
}

/** MediaCodecUtil.ScoreProvider. */
interface cv1 {
    fun c(obj: Any?): Int
}

/** ListenerSet.Event. */
interface rk1 {
    fun invoke(listener: Any?)
}

/** androidx.core Consumer. */
interface i10 {
    fun accept(value: Any?)
}

/** AnalyticsListener.EventTime. */
class i5
/** LoadEventInfo. */
class tg1
/** MediaLoadData (a = dataType). */
class kl1(@JvmField val a: Int)

/** TrackGroup (a = length). */
class z43(vararg formats: rt0) : TrackGroupEntry(*formats) {
    @JvmField val a = formats.size
}

/** DefaultTrackSelector.Parameters. */
class xa0

/** A track-selection TrackInfo: renderer, group, track, parameters, format support. */
class ua0(@JvmField val rendererIndex: Int, @JvmField val group: z43, @JvmField val trackIndex: Int, @JvmField val parameters: xa0, @JvmField val support: Int)

/** Format (n = sampleMimeType). */
open class rt0(@JvmField val n: String?) : TrackFormat(null, 0, n)

/** MediaCodecInfo: b = mime type; c = isFormatSupported, d = isFormatFunctionallySupported (by mime type here). */
open class lk1(@JvmField val b: String) {
    open fun c(format: rt0, checkPerformance: Boolean) = format.n == b || sk1.b(format) == b
    open fun d(format: rt0) = c(format, false)
}

object sk1 {
    /** MediaCodecUtil.getAlternativeCodecMimeType: Dolby Vision decodes as HEVC. */
    @JvmStatic
    fun b(format: rt0): String? = if (format.n == "video/dolby-vision") "video/hevc" else null
}

/** FlacStreamMetadata (e = sampleRate, j = totalSamples). */
class aq0(@JvmField val e: Int, @JvmField val j: Long)

object h93 {
    /** Util.constrainValue. */
    @JvmStatic
    fun i(value: Long, min: Long, max: Long) = maxOf(min, minOf(value, max))
}

/** PlaybackException. */
open class km0(message: String?, cause: Throwable? = null) : PlayerException(message, cause)

/** DecoderCounters (g = dropped buffers, e = rendered buffers). */
class g70 {
    @JvmField var g = 0
    @JvmField var e = 0
}

/** MediaMetricsListener's pending fields (o = player error, y/z = dropped/played frames, w = io error type). */
class pl1 {
    @JvmField var o: km0? = null
    @JvmField var y = 0
    @JvmField var z = 0
    @JvmField var w = 0
}

/** MediaMetadata. */
class ml1(@JvmField val title: CharSequence? = null)
/** VideoSize. */
class h53(@JvmField val width: Int, @JvmField val height: Int)
/** CueGroup as Player.Listener receives it. */
class q40(cues: List<*>, presentationTimeUs: Long) : CueGroup(cues, presentationTimeUs)
/** A listener event payload (unclear). */
class un1

/** ExoPlayerImpl as event 11 reads it: h = playbackInfo-ish holder whose R is the media metadata. */
class vm0(@JvmField val h: Holder) {
    class Holder(@JvmField val R: ml1)
}

/** Player.Listener (e = onMediaMetadataChanged, j = onVideoSizeChanged, E/p = onCues, x = unclear); also the stand-in ExoPlayer's listener. */
interface z32 : androidx.media3.exoplayer.ExoPlayer.Listener {
    fun e(metadata: ml1) {}
    fun j(size: h53) {}
    fun E(cues: q40) {}
    fun x(value: un1) {}
    fun p(cues: List<*>) {}
    override fun onTracksChanged(tracks: List<TrackFormat>) {}
}

/** CuesWithTiming (a = cues, b = start, c = duration, d = end, in us). */
class s40(@JvmField val a: List<*>, @JvmField val b: Long, @JvmField val c: Long) : TimedCues(b, c, a) {
    @JvmField val d: Long = if (b == Long.MIN_VALUE + 1 || c == Long.MIN_VALUE + 1) Long.MIN_VALUE + 1 else b + c
}

/** SubtitleExtractor.Sample. */
class cv2(@JvmField val timeUs: Long, @JvmField val data: ByteArray)

/** SubtitleExtractor: samples (c), seek time (j, C.TIME_UNSET when none) and writing a sample out (b). */
open class dv2 {
    @JvmField val c: MutableList<cv2> = ArrayList()
    @JvmField var j: Long = Long.MIN_VALUE + 1
    @JvmField val written: MutableList<cv2> = ArrayList()

    open fun b(sample: cv2) {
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

/** FragmentedMp4Extractor (K = CEA-608 track outputs). */
class zt0(@JvmField val K: Array<Any?>)
/** SeiReader / UserDataReader (c = outputs). */
class uk2(@JvmField val c: Array<Any?>)

/** TrackOutput as the caption consumer writes to it. */
interface CcTrackOutput {
    fun sampleData(data: p02, length: Int)
    fun sampleMetadata(timeUs: Long, flags: Int, size: Int)
}

/** CeaUtil: SEI messages carrying CEA-608/708 caption data. */
object CeaUtil {
    private fun readNon255(buffer: p02): Int {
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
    fun consume(timeUs: Long, sei: p02, outputs: Array<Any?>) {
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
    fun consumeCcData(timeUs: Long, data: p02, outputs: Array<Any?>) {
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

/** kotlin collectionSizeOrDefault(10). */
object ju {
    @JvmStatic
    fun n0(items: Iterable<*>) = CollectionHelpers.sizeOrDefault(items)
}
