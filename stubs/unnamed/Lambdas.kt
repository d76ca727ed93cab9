// Stand-in for kotlin's lazy {}, function references and small markers under renamed names.
package unnamed

/** kotlin.Lazy as LazyProvider holds it. */
interface LazyRef : Lazy<Any?>

/** Marker interface of lazy holders. */
interface LazyHolder

object LazyFactory {
    @JvmStatic fun create(initializer: Function0<Any?>): LazyRef = object : LazyRef, Lazy<Any?> by lazy(initializer) {}
}

/** kotlin.jvm.internal.FunctionReferenceImpl (a bound/unbound `::function` reference). */
abstract class FunctionRef(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.FunctionReferenceImpl(arity, owner, name, signature, flags)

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
