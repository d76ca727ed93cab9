// Stand-in for the pieces LazyProvider builds on (its holder interface, initializer and context) and two small markers (Tag, NamedItem).
package unnamed

/** Marker interface of lazy holders. */
interface LazyHolder

/** LazyProvider's initializer: an empty slot array of the given size. */
class IndexInitializer(private val size: Int) : () -> Any? {
    override fun invoke(): Any? = arrayOfNulls<Any?>(size)
}

/** The context handed to LazyProvider (unused there). */
interface ProviderContext

/** Marker interface (PlaceholderTag). */
interface Tag

/** A named field holder made by Utils.createNamed. */
class NamedItem
