// Stand-in for Media3's seeking types: LongArray (LongList), SeekPoint/SeekPoints, SeekMap, Util.binarySearchFloor, and BinarySearchSeeker's collaborators (ll, nl, jl, kl, on0, ua, ml).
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
fun interface ll {
    /** timeUsToTargetTime */
    fun g(timeUs: Long): Long
}

/** BinarySearchSeeker.TimestampSeeker. */
interface nl {
    /** searchForTimestamp */
    fun e(input: on0, targetTimestamp: Long): ml

    /** onSeekFinished */
    fun D()
}

/** ExtractorInput, as far as the seeker reads it. */
interface on0 {
    fun getPosition(): Long

    /** skipFully */
    fun n(length: Int)

    /** resetPeekPosition */
    fun l()
}

/** PositionHolder. */
class ua {
    @JvmField
    var a: Long = 0L
}

/** BinarySearchSeeker.TimestampSearchResult: a type (-3 none, -2 under, -1 over, 0 found), b timestamp, c byte position. */
class ml(@JvmField val a: Int, @JvmField val b: Long, @JvmField val c: Long)

/** BinarySearchSeeker.BinarySearchSeekMap: a converter, b duration, c..f floor/ceiling time and bytes. */
class jl(
    @JvmField val a: ll,
    @JvmField val b: Long,
    @JvmField val c: Long,
    @JvmField val d: Long,
    @JvmField val e: Long,
    @JvmField val f: Long,
)

/** BinarySearchSeeker.SeekOperationParams (approxBytesPerFrame c was lost by the caller: 0). */
class kl(
    @JvmField val a: Long,
    @JvmField val b: Long,
    @JvmField var d: Long,
    @JvmField var e: Long,
    @JvmField var f: Long,
    @JvmField var g: Long,
) {
    @JvmField
    val c: Long = 0L
    @JvmField
    var h: Long = a(b, d, e, f, g, c)

    companion object {
        /** calculateNextSearchBytePosition */
        @JvmStatic
        fun a(target: Long, floorTime: Long, ceilingTime: Long, floorBytes: Long, ceilingBytes: Long, approxBytesPerFrame: Long): Long {
            if (floorBytes + 1 >= ceilingBytes || floorTime + 1 >= ceilingTime) return floorBytes
            val skip = ((target - floorTime) * ((ceilingBytes - floorBytes).toFloat() / (ceilingTime - floorTime))).toLong()
            val estimate = floorBytes + skip - approxBytesPerFrame - skip / 20
            return Math.max(floorBytes, Math.min(estimate, ceilingBytes - 1))
        }
    }
}
