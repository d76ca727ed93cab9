// Stand-in for Media3's seeking types: LongArray (LongList), SeekPoint/SeekPoints, SeekMap, Util.binarySearchFloor, and BinarySearchSeeker's collaborators.
package unnamed

/** Media3 LongArray: a growable long list. */
class LongList(capacity: Int) {
    @JvmField
    var size = 0
    private var values = LongArray(Math.max(capacity, 1))

    fun add(value: Long) {
        if (size == values.size) values = values.copyOf(size * 2)
        values[size++] = value
    }

    fun addAll(more: LongArray) {
        for (v in more) add(v)
    }

    fun get(index: Int): Long {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        return values[index]
    }

    internal fun binarySearch(value: Long): Int = java.util.Arrays.binarySearch(values, 0, size, value)
}

/** SeekPoint. */
class SeekPosition(@JvmField val timeUs: Long, @JvmField val position: Long) {
    companion object {
        @JvmField
        val START = SeekPosition(0L, 0L)
    }
}

/** SeekMap.SeekPoints. */
class SeekPointPair(@JvmField val first: SeekPosition, @JvmField val second: SeekPosition)

/** SeekMap. */
interface Seekable {
    fun isSeekable(): Boolean
    fun getSeekPoints(timeUs: Long): SeekPointPair
    fun getDurationUs(): Long
}

object SearchUtils {
    /** Util.binarySearchFloor(array, value, inclusive = true, stayInBounds = true). */
    @JvmStatic
    fun binarySearchFloor(list: LongList, value: Long): Int {
        var index = list.binarySearch(value)
        if (index < 0) {
            index = -(index + 2)
        } else {
            while (--index >= 0 && list.get(index) == value) { }
            index++
        }
        return Math.max(0, index)
    }
}

/** BinarySearchSeeker.SeekTimestampConverter. */
fun interface SeekTimestampConverter {
    fun timeUsToTargetTime(timeUs: Long): Long
}

/** BinarySearchSeeker.TimestampSeeker. */
interface TimestampSeeker {
    fun searchForTimestamp(input: ExtractorInput, targetTimestamp: Long): TimestampSearchResult

    fun onSeekFinished()
}

/** ExtractorInput, as far as the seeker reads it. */
interface ExtractorInput {
    fun getPosition(): Long

    fun skipFully(length: Int)

    fun resetPeekPosition()
}

/** PositionHolder. */
class PositionHolder {
    @JvmField
    var position: Long = 0L
}

/** BinarySearchSeeker.TimestampSearchResult: type is -3 none, -2 under, -1 over, 0 found. */
class TimestampSearchResult(@JvmField val type: Int, @JvmField val timestampToUpdate: Long, @JvmField val bytePositionToUpdate: Long)

/** BinarySearchSeeker.BinarySearchSeekMap. */
class BinarySearchSeekMap(
    @JvmField val seekTimestampConverter: SeekTimestampConverter,
    @JvmField val durationUs: Long,
    @JvmField val floorTimePosition: Long,
    @JvmField val ceilingTimePosition: Long,
    @JvmField val floorBytePosition: Long,
    @JvmField val ceilingBytePosition: Long,
)

/** BinarySearchSeeker.SeekOperationParams (the caller passes no approxBytesPerFrame: 0). */
class SeekOperationParams(
    @JvmField val seekTimeUs: Long,
    @JvmField val targetTimePosition: Long,
    @JvmField var floorTimePosition: Long,
    @JvmField var ceilingTimePosition: Long,
    @JvmField var floorBytePosition: Long,
    @JvmField var ceilingBytePosition: Long,
) {
    /**
     * approxBytesPerFrame is fixed at 0 here; Media3's SeekOperationParams takes it as a
     * constructor argument.
     */
    @JvmField
    val approxBytesPerFrame: Long = 0L
    @JvmField
    var nextSearchBytePosition: Long = calculateNextSearchBytePosition(targetTimePosition, floorTimePosition, ceilingTimePosition, floorBytePosition, ceilingBytePosition, approxBytesPerFrame)

    companion object {
        @JvmStatic
        fun calculateNextSearchBytePosition(target: Long, floorTime: Long, ceilingTime: Long, floorBytes: Long, ceilingBytes: Long, approxBytesPerFrame: Long): Long {
            if (floorBytes + 1 >= ceilingBytes || floorTime + 1 >= ceilingTime) return floorBytes
            val skip = ((target - floorTime) * ((ceilingBytes - floorBytes).toFloat() / (ceilingTime - floorTime))).toLong()
            val estimate = floorBytes + skip - approxBytesPerFrame - skip / 20
            return Math.max(floorBytes, Math.min(estimate, ceilingBytes - 1))
        }
    }
}
