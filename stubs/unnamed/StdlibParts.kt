// Stand-in for kotlin-stdlib helpers under R8 names (CollectionsKt.toSet, EmptySet, StringsKt.contains) used by LinkAnalysisCoroutine kind 1.
package unnamed

object iu {
    @JvmStatic
    fun M0(items: Iterable<*>): Set<Any?> = items.toSet()
}

object uj0 {
    @JvmField
    val h: Set<Any?> = emptySet()
}

object wt2 {
    @JvmStatic
    fun P(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
