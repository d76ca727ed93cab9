// Stand-in for androidx.collection / androidx.arch.core / protobuf-lite map internals (ArraySet state, SafeIterableMap entries and iterators, SmallSortedMap, ScatterSet).
package unnamed

/** androidx.collection.ArraySet's arrays. */
class ArraySetState {
    @JvmField var size = 0
    @JvmField var hashes = IntArray(0)
    @JvmField var keys = arrayOfNulls<Any?>(0)
}

/** protobuf SmallSortedMap: a map ordered by its Comparable keys. */
class ComparableMap : java.util.TreeMap<Comparable<*>, Any?>()

/** SmallSortedMap.EntryIterator. */
class TreeEntryIterator(map: ComparableMap) : MutableIterator<Any?> {
    private val it = map.entries.iterator()
    override fun hasNext() = it.hasNext()
    override fun next(): Any? = it.next()
    override fun remove() = it.remove()
}

/** androidx.arch.core SafeIterableMap.Entry. */
class SafeIterableMapEntry(override val key: Any?, override val value: Any?) : Map.Entry<Any?, Any?> {
    @JvmField var next: SafeIterableMapEntry? = null
    @JvmField var previous: SafeIterableMapEntry? = null
    override fun equals(other: Any?) = other is SafeIterableMapEntry && key == other.key && value == other.value
    /**
     * A null key or value hashes as 0 here. The library's Java entry calls hashCode on both, so a
     * null there throws.
     */
    override fun hashCode() = key.hashCode() xor value.hashCode()
    override fun toString() = "$key=$value"
}

/** SafeIterableMap iterators: kind 0 ascending (start to end). */
class SafeIterableMapIterator(start: SafeIterableMapEntry?, @JvmField val expectedEnd: SafeIterableMapEntry?, @JvmField val kind: Int) : Iterator<Any?> {
    @JvmField var next: SafeIterableMapEntry? = start

    override fun hasNext() = next != null

    override fun next(): Any? {
        val result = next
        next = if (result === expectedEnd || expectedEnd == null) null else if (kind == 0) result?.next else result?.previous
        return result
    }
}

/** ScatterSet storage: control-byte metadata words and the element slots. */
class ScatterSlots(@JvmField val metadata: LongArray, @JvmField val elements: Array<Any?>)

/** MutableScatterSet.MutableSetWrapper as its iterator sequence reads it. */
class TableHolder(@JvmField val slots: ScatterSlots)

/** The wrapper iterator's current slot (for remove()). */
class CursorHolder {
    @JvmField var index = -1
}
