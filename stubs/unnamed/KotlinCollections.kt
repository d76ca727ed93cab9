// Stand-in for kotlin-stdlib collection and ref helpers (CollectionsKt, Ref, TypeIntrinsics) and kotlinx delay in compiled form.
package unnamed

import kotlin.jvm.internal.TypeIntrinsics

object CollectionSupport {
    @JvmStatic fun lastOrNull(list: List<*>): Any? = list.lastOrNull()
}

object CollectionUtil {
    @JvmStatic fun toList(items: Iterable<*>): List<Any?> = items.toList()
    @JvmStatic fun toSet(items: Iterable<*>): Set<Any?> = items.toSet()
}

object CollectionOps {
    @JvmStatic fun <T> toMutableList(items: Collection<T>): MutableList<T> = items.toMutableList()
    @JvmStatic fun <T> plus(items: Collection<T>, element: T): ArrayList<T> = ArrayList<T>(items.size + 1).apply {
        addAll(items)
        add(element)
    }
}

object CollectionHelpers {
    /** collectionSizeOrDefault(10) */
    @JvmStatic fun sizeOrDefault(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10
}

object Lists {
    @JvmStatic fun lastOrNull(list: List<*>): Any? = list.lastOrNull()
    @JvmStatic fun first(list: List<*>): Any? = list.first()
    @JvmStatic fun withoutFirst(list: List<*>): List<Any?> = list.drop(1)
    @JvmStatic fun plus(first: Collection<*>, second: Iterable<*>): List<Any?> = first + second
}

object ListOps {
    @JvmStatic fun <T> plusElement(list: Collection<T>, element: T): List<T> = list + element
}

object SingletonLists {
    @JvmStatic fun of(element: Any?): List<Any?> = listOf(element)
}

/** constrainOnce() */
class OnceSequence(sequence: Sequence<Any?>) : Sequence<Any?> by sequence.constrainOnce()

/** Iterator.asSequence() (kind 1). */
class SequenceAdapter(private val kind: Int, private val iterator: Iterator<Any?>) : Sequence<Any?> {
    /**
     * Every call hands back the same iterator, so a second pass sees only what the first left. The
     * stdlib's Iterator.asSequence() is constrained to one pass and throws IllegalStateException
     * on a second iteration. The kind is ignored.
     */
    override fun iterator(): Iterator<Any?> = iterator
}

object TypeChecks {
    @JvmStatic fun isFunctionOfArity(arity: Int, value: Any?): Boolean = TypeIntrinsics.isFunctionOfArity(value, arity)
}

/** Ref.FloatRef with its field named `value`. */
class FloatBox : java.io.Serializable {
    @JvmField var value: Float = 0f
}

/** Ref.IntRef-like counter. */
class CounterBox(@JvmField var value: Int)

/** kotlinx delay(timeMillis) in compiled form. */
object DelaySupport {
    @JvmStatic fun delay(timeMillis: Long, cont: kotlin.coroutines.Continuation<Any?>): Any? = callSuspend(cont) { kotlinx.coroutines.delay(timeMillis) }
}
