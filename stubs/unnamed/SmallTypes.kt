// Stand-in for small types whose library is not known: a LinkedHashMap subtype, a proxy base and its config, a session type.
package unnamed

/** A LinkedHashMap built with (capacity, load factor, access order). */
class LinkedMap(capacity: Int, loadFactor: Float, accessOrder: Boolean) : LinkedHashMap<Any?, Any?>(capacity, loadFactor, accessOrder)

/** The config a ProxyBase wraps. */
class ProxyConfig

/** A base holding its config (WrapperContainer adds nothing). */
abstract class ProxyBase(@JvmField val config: ProxyConfig)

/** What a SessionOwner returns. */
class SessionState
