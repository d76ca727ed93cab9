// Stand-in for Media3's ParsableByteArray (ByteReader), ParsableBitArray (BitReader) and the Util statics used here (MediaUtil, MediaConstants).
package unnamed

import java.nio.charset.Charset
import java.util.UUID
import java.util.zip.DataFormatException
import java.util.zip.Inflater

typealias ByteReader = ParsableByteArray

/** Media3 ParsableByteArray: a byte array with a read position and a limit. */
open class ParsableByteArray(@JvmField var data: ByteArray = ByteArray(0), @JvmField var limit: Int = data.size) {
    @JvmField
    var position: Int = 0

    fun wrap(limit: Int, data: ByteArray) {
        this.data = data
        this.limit = limit
        position = 0
    }

    /** reset(limit): reuse the array when it is big enough. */
    fun resize(limit: Int) = wrap(limit, if (data.size < limit) ByteArray(limit) else data)

    fun ensureCapacity(size: Int) {
        if (size > data.size) data = data.copyOf(size)
    }

    /**
     * Media3's setPosition rejects a position below 0 or past the limit; this stub stores any
     * value, so skipBytes can also move past the limit unchecked.
     */
    fun setPosition(position: Int) {
        this.position = position
    }

    fun bytesLeft(): Int = limit - position

    fun skipBytes(count: Int) {
        position += count
    }

    fun readBytes(buffer: ByteArray, offset: Int, length: Int) {
        System.arraycopy(data, position, buffer, offset, length)
        position += length
    }

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    fun readUnsignedShort(): Int = (readUnsignedByte() shl 8) or readUnsignedByte()

    fun readUnsignedInt24(): Int = (readUnsignedShort() shl 8) or readUnsignedByte()

    fun readInt(): Int = (readUnsignedShort() shl 16) or readUnsignedShort()

    fun readString(length: Int, charset: Charset): String {
        val s = String(data, position, length, charset)
        position += length
        return s
    }
}

/** Media3 ParsableBitArray over a ByteReader's bytes. */
class BitReader {
    private var data = ByteArray(0)
    private var byteOffset = 0
    private var bitOffset = 0
    private var byteLimit = 0

    fun reset(reader: ByteReader) {
        data = reader.data
        byteLimit = reader.limit
        byteOffset = reader.position
        bitOffset = 0
    }

    fun bitsLeft(): Int = (byteLimit - byteOffset) * 8 - bitOffset

    fun readBits(count: Int): Int {
        var value = 0
        repeat(count) {
            val bit = (data[byteOffset].toInt() shr (7 - bitOffset)) and 1
            value = (value shl 1) or bit
            if (++bitOffset == 8) {
                bitOffset = 0
                byteOffset++
            }
        }
        return value
    }

    fun byteAlign() {
        if (bitOffset != 0) {
            bitOffset = 0
            byteOffset++
        }
    }
}

object MediaUtil {
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = Math.max(min, Math.min(value, max))

    /** Util.constrainValue. */
    @JvmStatic
    fun constrainValue(value: Long, min: Long, max: Long) = maxOf(min, minOf(value, max))

    /** Util.msToUs (ManifestSnapshot's *Us fields hold ms). */
    @JvmStatic
    fun usToMs(timeMs: Long): Long =
        if (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) timeMs else timeMs * 1000

    /** Util.inflate: zlib-inflates the rest of input into output; false when the data is not complete. */
    @JvmStatic
    fun inflate(input: ByteReader, output: ByteReader, inflater: Inflater): Boolean {
        // Media3's Util.inflate also takes a null Inflater and creates one itself; this stub needs
        // an Inflater passed in.
        if (input.bytesLeft() <= 0) return false
        if (output.data.size < input.bytesLeft()) output.ensureCapacity(2 * input.bytesLeft())
        inflater.setInput(input.data, input.position, input.bytesLeft())
        try {
            var size = 0
            while (true) {
                size += inflater.inflate(output.data, size, output.data.size - size)
                if (inflater.finished()) {
                    output.limit = size
                    output.position = 0
                    return true
                }
                if (inflater.needsDictionary() || inflater.needsInput()) return false
                if (size == output.data.size) output.ensureCapacity(size * 2)
            }
        } catch (e: DataFormatException) {
            return false
        } finally {
            inflater.reset()
        }
    }
}

object MediaConstants {
    @JvmField
    val DEFAULT_UUID: UUID = UUID(0L, 0L)
}
