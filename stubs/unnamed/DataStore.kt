// Stand-in for AndroidX DataStore (Preferences DataStore 1.1): keys, preferences, the file-backed DataStoreImpl with its FileStorage connection and cache states.
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias SettingsState = Preferences

/** Preferences.Key: equal by name. */
class PreferenceKey(@JvmField val name: String) {
    override fun equals(other: Any?) = other is PreferenceKey && other.name == name
    override fun hashCode() = name.hashCode()
    override fun toString() = name
}

/** Preferences: an immutable map from keys to Boolean/Int/Long/String values. */
open class Preferences(map: Map<PreferenceKey, Any> = emptyMap()) {
    protected val values = LinkedHashMap(map)

    operator fun get(key: PreferenceKey): Any? = values[key]
    fun asMap(): Map<PreferenceKey, Any> = LinkedHashMap(values)
    fun toMutablePreferences() = MutablePreferences(values)
    fun toPreferences() = Preferences(values)
    override fun equals(other: Any?) = other is Preferences && other.values == values
    override fun hashCode() = values.hashCode()

    // One line per value: type, name and value separated by tabs (tabs/newlines escaped).
    fun serialize(): String = values.entries.joinToString("") { (k, v) ->
        val type = when (v) { is Boolean -> "b"; is Int -> "i"; is Long -> "l"; else -> "s" }
        type + "\t" + escape(k.name) + "\t" + escape(v.toString()) + "\n"
    }

    companion object {
        private fun escape(s: String) = s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n")
        private fun unescape(s: String) = buildString {
            var i = 0
            while (i < s.length) {
                val c = s[i++]
                if (c == '\\' && i < s.length) append(when (val n = s[i++]) { 't' -> '\t'; 'n' -> '\n'; else -> n }) else append(c)
            }
        }

        @JvmStatic
        fun parse(text: String): Preferences {
            val map = LinkedHashMap<PreferenceKey, Any>()
            for (line in text.split('\n')) {
                val parts = line.split('\t')
                if (parts.size != 3) continue
                val raw = unescape(parts[2])
                map[PreferenceKey(unescape(parts[1]))] = when (parts[0]) {
                    "b" -> raw.toBoolean(); "i" -> raw.toInt(); "l" -> raw.toLong(); else -> raw
                }
            }
            return Preferences(map)
        }
    }
}

class MutablePreferences(map: Map<PreferenceKey, Any> = emptyMap()) : Preferences(map) {
    operator fun set(key: PreferenceKey, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }
    fun remove(key: PreferenceKey): Any? = values.remove(key)
}

/** The cache states of DataStoreImpl (DataStoreInMemoryCache). */
abstract class CacheState(@JvmField val version: Int)
object UninitializedState : CacheState(-1)
class ReadErrorState(@JvmField val readException: Throwable) : CacheState(Int.MAX_VALUE)
class DataState(@JvmField val value: Any?, @JvmField val hashCode: Int, version: Int) : CacheState(version)
class FinalState(@JvmField val finalException: Throwable) : CacheState(Int.MAX_VALUE)
object UnexpectedState : CacheState(Int.MAX_VALUE)

/** FileStorage's lambdas: kind 3 = onClose (forgets the active file), other kinds = produceFile. */
class ObservableStore(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 3) {
            synchronized(ObserverHolder.lock) { ObserverHolder.registeredListeners.remove((target as File).absolutePath) }
            return Unit
        }
        @Suppress("UNCHECKED_CAST")
        return if (target is File) target else (target as () -> File).invoke()
    }
}

/** FileStorage's default coordinatorProducer (kind 5): File -> ProcessCoordinator. */
class IndexedLambda(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = ProcessCoordinator(p as File)
}

/** The single-process coordinator: one lock and a version counter per file. */
class ProcessCoordinator(@JvmField val file: File) {
    private val mutex = Mutex()
    @Volatile
    var version = 0
        private set

    suspend fun <T> lock(block: suspend () -> T): T = mutex.withLock { block() }
    suspend fun execute(block: InitTasksBlock): Any? = lock { block.run() }
    fun incrementAndGetVersion(): Int = ++version
}

/** FileStorage's connection: reads and writes the preferences file. */
class FileConnection(@JvmField val file: File, @JvmField val coordinator: ProcessCoordinator, @JvmField val onClose: ObservableStore) {
    fun readData(): Preferences = if (file.exists()) Preferences.parse(file.readText()) else Preferences()

    fun writeData(value: Preferences) {
        file.parentFile?.mkdirs()
        val scratch = File(file.path + ".tmp")
        scratch.writeText(value.serialize())
        if (!scratch.renameTo(file)) {
            file.writeText(value.serialize())
            scratch.delete()
        }
    }

    fun close() {
        onClose.invoke()
    }
}

/** DataStoreImpl as InitDataStore (MultiRoleHolder kind 2) sees it. */
typealias DataCoordinator = DataStoreImpl

/** InitDataStore's init-task block, run under the coordinator lock: with no migrations it reads the data. */
class InitTasksBlock(@JvmField val coordinator: DataStoreImpl, @JvmField val holder: Any?, completion: Continuation<Any?>?) {
    suspend fun run(): Any? = coordinator.readData(true)
}

/** SimpleActor's callbacks: a message left in the queue at completion, and the consumer of each message. */
fun interface UndeliveredCallback {
    fun invoke(message: Any?, cause: Throwable?)
}

fun interface MessageConsumer {
    suspend fun consume(message: Any?)
}

/** SimpleActor's completion handler (MultiRoleHolder kind 10): closes the queue and hands back what was left in it. */
class CompletionLambda(@JvmField val onComplete: Any?, @JvmField val actor: MultiRoleHolder, @JvmField val onUndelivered: UndeliveredCallback, @JvmField val kind: Int) :
    (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        @Suppress("UNCHECKED_CAST")
        val queue = actor.third as Channel<Any?>
        queue.close(cause)
        while (true) onUndelivered.invoke(queue.tryReceive().getOrNull() ?: break, cause)
    }
}

/** Cleanup entry of a data migration (DataMigrationInitializer). */
class PendingEntry(@JvmField val kind: Int, @JvmField val migration: Any?)

/** DataStore<Preferences> backed by one file. */
class DataStoreImpl(produceFile: () -> File) {
    @JvmField
    val storage = ObserverHolder(ObservableStore(1, produceFile))

    @JvmField
    val connection: Lazy<FileConnection> = lazy { DataStoreInitializer(this, 0).invoke() as FileConnection }

    /** The in-memory cache: TaggedHolder kind 16 (DataStoreInMemoryCache, updateValue keeps the newest version). */
    @JvmField
    val state = TaggedHolder(16)

    val data: Flow<Preferences> = flow {
        current()
        emitAll((state.value as StateHolder).filterIsInstance<DataState>().map { it.value as Preferences })
    }

    /** The current preferences without suspending: the cached data, else the file as it is. */
    fun snapshot(): Preferences = (state.currentValue as? DataState)?.value as Preferences? ?: connection.value.readData()

    fun runner(): ProcessCoordinator = DataStoreInitializer(this, 1).invoke() as ProcessCoordinator

    /** Reads the file into a DataState (readDataOrHandleCorruption). */
    suspend fun readData(hasWriteLock: Boolean): Any? {
        val prefs = withContext(Dispatchers.IO) { connection.value.readData() }
        return DataState(prefs, prefs.hashCode(), runner().version)
    }

    private suspend fun current(): Preferences {
        (state.currentValue as? DataState)?.let { return it.value as Preferences }
        return runner().lock {
            (state.currentValue as? DataState)?.value as Preferences?
                ?: (readData(true) as DataState).also { state.updateValue(it) }.value as Preferences
        }
    }

    suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        val old = current()
        val coordinator = connection.value.coordinator
        return coordinator.lock {
            val base = (state.currentValue as? DataState)?.value as Preferences? ?: old
            val next = transform(base)
            if (next != base) {
                withContext(Dispatchers.IO) { connection.value.writeData(next) }
                state.updateValue(DataState(next, next.hashCode(), coordinator.incrementAndGetVersion()))
            }
            next
        }
    }

    suspend fun edit(block: suspend (MutablePreferences) -> Unit): Preferences =
        updateData { prefs -> prefs.toMutablePreferences().also { block(it) }.toPreferences() }
}

/** The app's Context.dataStore delegate: one store per application. */
object DataStoreAccess {
    private val stores = HashMap<String, DataStoreImpl>()

    @JvmStatic
    fun storeOf(context: Context): DataStoreImpl {
        val file = File(context.applicationContext.filesDir, "datastore/settings.preferences_pb")
        return synchronized(stores) { stores.getOrPut(file.absolutePath) { DataStoreImpl { file } } }
    }
}

/** Preferences edit{} called with an explicit continuation (suspend lambda (MutablePreferences) -> Unit). */
object StoreEdits {
    @JvmStatic
    fun edit(store: DataStoreImpl, transform: Function2<*, *, *>, completion: Continuation<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val block = transform as suspend (MutablePreferences) -> Unit
        val call: suspend () -> Any? = { store.edit(block) }
        return call.startCoroutineUninterceptedOrReturn(completion)
    }
}
