// Stand-in for Guava pieces (AbstractMapBasedMultimap views, ImmutableSet builder, AbstractFuture helpers, Ints/Lists views, AsciiDigits); Guava is not served.
package unnamed

// ---- AbstractMapBasedMultimap ----

/** AbstractMapBasedMultimap: the backing map and the total value count. */
open class Totals(@JvmField val map: MutableMap<Any?, MutableCollection<Any?>> = LinkedHashMap()) {
    @JvmField
    var totalSize = 0
}

/** AsMap: the map view over a submap. */
class MapView(@JvmField val submap: MutableMap<Any?, MutableCollection<Any?>>, @JvmField val owner: Totals) {
    /**
     * Keeps the raw value collection, where Guava wraps it in a view of the multimap.
     */
    fun wrapEntry(entry: Map.Entry<*, *>): Any = java.util.AbstractMap.SimpleImmutableEntry(entry.key, entry.value)
}

/** KeySet. */
class KeyView(@JvmField val owner: Totals)

/** WrappedCollection: one key's values, re-fetched from the map when emptied. */
class Multimap(@JvmField val owner: Totals, @JvmField val key: Any?, @JvmField var delegate: MutableCollection<Any?>) {
    fun refreshIfEmpty() {
        if (delegate.isEmpty()) owner.map[key]?.let { delegate = it }
    }

    fun removeIfEmpty() {
        if (delegate.isEmpty()) owner.map.remove(key)
    }
}

// ---- ImmutableSet ----

/** ImmutableCollection.ArrayBasedBuilder. */
abstract class ArrayBasedBuilder(initialCapacity: Int) {
    /**
     * Capacity is at least 4 here, where Guava throws on a negative one, and full arrays double
     * instead of growing by half.
     */
    @JvmField
    var contents: Array<Any?> = arrayOfNulls(initialCapacity.coerceAtLeast(4))
    @JvmField
    var size = 0
    @JvmField
    var forceCopy = false

    /** ArrayBasedBuilder.add, its result unused. */
    fun addElement(element: Any?) {
        if (contents.size <= size || forceCopy) {
            contents = contents.copyOf(if (contents.size <= size) contents.size * 2 else contents.size)
            forceCopy = false
        }
        contents[size++] = element
    }

    /**
     * Accepts null, unlike Guava's ImmutableSet builder, which throws.
     */
    open fun add(element: Any?): ArrayBasedBuilder {
        addElement(element)
        return this
    }
}

/** ImmutableSet. */
abstract class ImmutableSet : java.util.AbstractSet<Any?>() {
    companion object {
        /** construct(n, elements): distinct elements in order. */
        @JvmStatic
        fun construct(n: Int, elements: Array<Any?>): ImmutableSet {
            val set = LinkedHashSet<Any?>()
            for (i in 0 until n) set.add(elements[i])
            return when (set.size) {
                0 -> RegularImmutableSet.EMPTY
                1 -> SingletonImmutableSet(set.first()!!)
                else -> RegularImmutableSet(set.toTypedArray())
            }
        }
    }
}

/** SingletonImmutableSet. */
class SingletonImmutableSet(val element: Any) : ImmutableSet() {
    override val size get() = 1
    override fun iterator(): MutableIterator<Any?> = mutableListOf<Any?>(element).iterator()
}

/** RegularImmutableSet. */
class RegularImmutableSet(val elements: Array<Any?>) : ImmutableSet() {
    override val size get() = elements.size
    override fun iterator(): MutableIterator<Any?> = elements.toMutableList().iterator()

    companion object {
        @JvmField
        val EMPTY = RegularImmutableSet(emptyArray())
    }
}

// ---- AbstractFuture helpers ----

/** AbstractFuture state: value, waiters, listeners. */
open class FutureBase {
    @JvmField @Volatile var value: Any? = null
    @JvmField @Volatile var waiters: Waiter? = null
    @JvmField @Volatile var listeners: Listener? = null
}

/** AbstractFuture.Waiter. */
class Waiter(@JvmField @Volatile var thread: Thread?) {
    @JvmField @Volatile var next: Waiter? = null

    companion object {
        @JvmField
        val TOMBSTONE = Waiter(null)
    }
}
typealias WaiterNode = Waiter

/** AbstractFuture.Listener. */
class Listener(@JvmField val task: Runnable?, @JvmField val executor: java.util.concurrent.Executor?) {
    @JvmField var next: Listener? = null

    companion object {
        @JvmField
        val TOMBSTONE = Listener(null, null)
    }
}
typealias ListenerNode = Listener

/** AbstractFuture.AtomicHelper. */
abstract class AtomicHelper {
    abstract fun putNext(waiter: Waiter, next: Waiter?)
    abstract fun putThread(waiter: Waiter, thread: Thread?)
    abstract fun casValue(future: FutureBase, expect: Any?, update: Any?): Boolean
    abstract fun casWaiters(future: FutureBase, expect: Waiter?, update: Waiter?): Boolean
    abstract fun gasListeners(future: FutureBase): Listener?
    abstract fun gasWaiters(future: FutureBase): Waiter?
}

// ---- Ints / Lists ----

/** Ints.IntArrayAsList. */
class IntArrayView(@JvmField val start: Int, @JvmField val end: Int, @JvmField val array: IntArray) : java.util.AbstractList<Int>(), java.util.RandomAccess {
    override val size get() = end - start
    /**
     * No bounds check against size, unlike Guava, which throws past the view's end; set is
     * unsupported here but writes through in Guava.
     */
    override fun get(index: Int) = array[start + index]
}

/** com.google.common.base.Function. */
fun interface ElementMapper {
    fun apply(input: Any?): Any?
}

/** Lists.TransformingRandomAccessList. */
class TransformedList(val list: List<*>, val fn: ElementMapper) : java.util.AbstractList<Any?>(), java.util.RandomAccess {
    /**
     * Removal throws UnsupportedOperationException here, where Guava's transforming list removes
     * from the backing list.
     */
    override val size get() = list.size
    override fun get(index: Int) = fn.apply(list[index])
}

/** Lists.TransformingSequentialList. */
class TransformedSequentialList(val list: List<*>?, val fn: ElementMapper) : java.util.AbstractSequentialList<Any?>() {
    override val size get() = list!!.size
    override fun listIterator(index: Int): MutableListIterator<Any?> {
        val it = list!!.listIterator(index)
        return object : MutableListIterator<Any?> {
            override fun hasNext() = it.hasNext()
            override fun next() = fn.apply(it.next())
            override fun hasPrevious() = it.hasPrevious()
            override fun previous() = fn.apply(it.previous())
            override fun nextIndex() = it.nextIndex()
            override fun previousIndex() = it.previousIndex()
            // Guava's transforming iterator removes from the backing list; this one throws.
            override fun remove() = throw UnsupportedOperationException()
            override fun set(element: Any?) = throw UnsupportedOperationException()
            override fun add(element: Any?) = throw UnsupportedOperationException()
        }
    }
}

/** AsciiDigits: '0'-'9' -> 0-9, letters -> 10-35, else -1. */
object DigitTable {
    @JvmField
    val VALUES = ByteArray(128) { c ->
        when (c.toChar()) {
            in '0'..'9' -> (c - '0'.code).toByte()
            in 'a'..'z' -> (c - 'a'.code + 10).toByte()
            in 'A'..'Z' -> (c - 'A'.code + 10).toByte()
            else -> -1
        }
    }
}

// ---- ImmutableList (media3 uses) ----

/** RegularImmutableList (the lists ImmutableList hands out); ArraySeq is its other name. */
class RegularImmutableList(items: List<Any?>) : List<Any?> by java.util.Collections.unmodifiableList(ArrayList(items)) {
    companion object {
        val EMPTY = RegularImmutableList(emptyList())
    }
}
typealias ArraySeq = RegularImmutableList

/** ImmutableList.Builder. */
class ImmutableListBuilder {
    private val items = ArrayList<Any?>()

    fun add(element: Any?): ImmutableListBuilder {
        items.add(element)
        return this
    }

    fun build(): RegularImmutableList = RegularImmutableList(items)
}

/** ImmutableList.builder / copyOf / of. */
object ImmutableList {
    @JvmStatic
    fun builder() = ImmutableListBuilder()

    fun copyOf(items: Collection<*>): ArraySeq = ArraySeq(items.toList())
    /**
     * Null elements are accepted, while Guava's copyOf and of throw NullPointerException.
     */
    fun of(element: Any?): ArraySeq = ArraySeq(listOf(element))
}
typealias ImmutableSeq = ImmutableList

/** Iterables.getFirst / getLast. */
object ListPicks {
    /**
     * A null first element gives the default here, whereas Guava returns that null.
     */
    fun firstOrDefault(items: Iterable<*>, default: Any?): Any? = items.firstOrNull() ?: default
    fun last(items: List<*>): Any? = items.last()
}

/** An entry MultiRoleHolder kind 5 keeps beside its list (origin unclear). */
open class SelectionEntry
