// Stand-in for Media3's subtitle types: SubtitleParser (CueDataParser), OutputOptions, Cue, CuesWithTiming, Subtitle, CueGroup, and the PGS/VobSub parser state.
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import android.text.Layout
import java.util.Arrays

/** Media3 SubtitleParser. */
interface CueDataParser {
    fun decodeSubtitle(input: ByteArray, offset: Int, length: Int, format: ParseOptions, out: CueSink)

    /** The cue replacement behaviour (2 = replace). */
    fun resolveTarget(): Int
}

/** SubtitleParser.OutputOptions: all cues. */
class ParseOptions

fun interface CueSink {
    fun accept(cues: TimedCues)
}

/** CuesWithTiming (endTimeUs is C.TIME_UNSET when either time is unset). */
open class TimedCues(@JvmField val startTimeUs: Long, @JvmField val durationUs: Long, @JvmField val cues: List<*>) {
    @JvmField val endTimeUs: Long =
        if (startTimeUs == Long.MIN_VALUE + 1 || durationUs == Long.MIN_VALUE + 1) Long.MIN_VALUE + 1 else startTimeUs + durationUs
}

/** Media3 Cue. */
class SubtitleCue(
    @JvmField val text: CharSequence?,
    @JvmField val textAlignment: Layout.Alignment?,
    @JvmField val multiRowAlignment: Layout.Alignment?,
    @JvmField val bitmap: Bitmap?,
    @JvmField val line: Float,
    @JvmField val lineType: Int,
    @JvmField val lineAnchor: Int,
    @JvmField val position: Float,
    @JvmField val positionAnchor: Int,
    @JvmField val textSizeType: Int,
    @JvmField val textSize: Float,
    @JvmField val size: Float,
    @JvmField val bitmapHeight: Float,
    @JvmField val windowColorSet: Boolean,
    @JvmField val windowColor: Int,
    @JvmField val verticalType: Int,
    @JvmField val shearDegrees: Float,
    @JvmField val zIndex: Int,
)

/** Media3 Subtitle. */
interface SubtitleCues {
    fun getNextEventTimeIndex(timeUs: Long): Int
    fun getEventTimeCount(): Int
    fun getEventTime(index: Int): Long
    fun getCues(timeUs: Long): List<*>
}

open class CueGroup(@JvmField val cues: List<*>, @JvmField val presentationTimeUs: Long)

/** PgsParser.CueBuilder. */
class PgsCueState {
    @JvmField val bitmapData = ByteReader()
    @JvmField val colors = IntArray(256)
    @JvmField var colorsSet = false
    @JvmField var planeWidth = 0
    @JvmField var planeHeight = 0
    @JvmField var bitmapX = 0
    @JvmField var bitmapY = 0
    @JvmField var bitmapWidth = 0
    @JvmField var bitmapHeight = 0
}

/** VobsubParser.CueBuilder. */
class VobsubCueState {
    @JvmField var palette: IntArray? = null
    @JvmField var planeWidth = 0
    @JvmField var planeHeight = 0
    @JvmField var hasPlane = false
    @JvmField var hasColors = false
    @JvmField var boundingBox: Rect? = null
    @JvmField var dataOffset0 = -1
    @JvmField var dataOffset1 = -1
    @JvmField val colors = IntArray(4)

    /** Decodes one interlaced field (even or odd rows) of 2-bit run-length codes into out. */
    fun decodeRle(bits: BitReader, even: Boolean, box: Rect, out: IntArray) {
        val width = box.width()
        val height = box.height()
        var x = 0
        var y = if (even) 0 else 1
        var outIndex = y * width
        while (y < height) {
            // a run code is 4, 8, 12 or 16 bits: value < 4^n needs another nibble
            var value = 0
            var test = 1
            while (value < test && test <= 0x40) {
                if (bits.bitsLeft() < 4) return
                value = (value shl 4) or bits.readBits(4)
                test = test shl 2
            }
            val runLength = if (value < 4) width else value shr 2
            val length = Math.min(runLength, width - x)
            if (length > 0) {
                Arrays.fill(out, outIndex, outIndex + length, colors[value and 3])
                outIndex += length
                x += length
            }
            if (x >= width) {
                y += 2
                x = 0
                outIndex = y * width
                bits.byteAlign()
            }
        }
    }

    companion object {
        @JvmStatic
        fun paletteColor(index: Int, palette: IntArray): Int = if (index < palette.size) palette[index] else palette[0]

        @JvmStatic
        fun withAlpha(color: Int, alpha: Int): Int = (color and 0xFFFFFF) or ((alpha * 0x11) shl 24)
    }
}
