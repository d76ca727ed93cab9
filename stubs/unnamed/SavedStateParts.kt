// Stand-in for androidx.savedstate: SavedStateRegistry (StoreHolder) and its impl's provider map (EntryStore of StoredEntry).
package unnamed

import android.os.Bundle

/** SavedStateProvider. */
fun interface StoredEntry {
    fun saveState(): Bundle
}

/** SavedStateRegistryImpl: providers by key under a lock. */
class EntryStore {
    @JvmField val lock = Any()
    @JvmField val entries: MutableMap<String, StoredEntry> = LinkedHashMap()
}

/** SavedStateRegistry. */
class StoreHolder {
    @JvmField
    val store: Any = EntryStore()
}
