// Stand-in for kotlin-stdlib collection/text/ref helpers (CollectionsKt, StringsKt, Intrinsics, Ref, TypeIntrinsics) under renamed holders.
package unnamed

import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeIntrinsics

object ObjectCompare {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
}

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

class EmptyValueSet private constructor() {
    companion object {
        @JvmField val INSTANCE: Set<Any?> = emptySet()
    }
}

class EmptyListValue private constructor() {
    companion object {
        @JvmField val INSTANCE: List<Any?> = emptyList()
    }
}

object StringConcat {
    @JvmStatic fun concat(text: String, value: Any?): String = text + value
}

object TextChecks {
    @JvmStatic fun isBlank(text: CharSequence): Boolean = text.isBlank()
}

object Sequences {
    @JvmStatic fun toList(sequence: Sequence<*>): List<Any?> = sequence.toList()
}

/** constrainOnce() */
class OnceSequence(sequence: Sequence<Any?>) : Sequence<Any?> by sequence.constrainOnce()

/** Iterator.asSequence() (kind 1). */
class SequenceAdapter(private val kind: Int, private val iterator: Iterator<Any?>) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = iterator
}

object TypeChecks {
    @JvmStatic fun isFunctionOfArity(arity: Int, value: Any?): Boolean = TypeIntrinsics.isFunctionOfArity(value, arity)
}

/** KMutableListIterator marker. */
interface ListMarker

typealias ElementRef = Ref.ObjectRef<Any?>
typealias ValueRef = Ref.ObjectRef<Any?>

/** Ref.FloatRef as the first commit reads it (`value`). */
class FloatBox : java.io.Serializable {
    @JvmField var value: Float = 0f
}

/** Ref.IntRef-like counter. */
class CounterBox(@JvmField var value: Int)

/** kotlinx delay(timeMillis) in compiled form. */
object DelaySupport {
    @JvmStatic fun delay(timeMillis: Long, cont: kotlin.coroutines.Continuation<Any?>): Any? = callSuspend(cont) { kotlinx.coroutines.delay(timeMillis) }
}
