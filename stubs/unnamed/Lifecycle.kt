// Stand-in for androidx.lifecycle (Lifecycle, LifecycleRegistry, LifecycleOwner, LifecycleEventObserver, ViewModel).
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Lifecycle.State, in upstream order (DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED). */
enum class LifecycleStage { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }
typealias LifecycleState = LifecycleStage

/** Lifecycle.Event. */
enum class LifecycleEvent {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY;

    val targetState: LifecycleStage
        get() = when (this) {
            ON_CREATE, ON_STOP -> LifecycleStage.CREATED
            ON_START, ON_PAUSE -> LifecycleStage.STARTED
            ON_RESUME -> LifecycleStage.RESUMED
            ON_DESTROY -> LifecycleStage.DESTROYED
            ON_ANY -> throw IllegalArgumentException("$this has no target state")
        }
}

/** LifecycleObserver marker. */
interface LifecycleObserverHandle

/** LifecycleEventObserver. */
interface LifecycleEventListener : LifecycleObserverHandle {
    fun onStateChanged(host: LifecycleHost, event: LifecycleEvent)
}

/** LifecycleOwner. */
interface LifecycleHost : CompletionSource {
    fun lifecycleHandle(): LifecycleHandle
}
typealias LifecycleOwnerHandle = LifecycleHost

/** Lifecycle. */
abstract class LifecycleHandle {
    abstract fun currentState(): LifecycleStage
    abstract fun addObserver(observer: LifecycleObserverHandle)
    abstract fun removeObserver(observer: LifecycleObserverHandle)
}
typealias LifecycleSource = LifecycleHandle

/** LifecycleRegistry: moves to each event's state and tells the observers, catching new ones up. */
open class LifecycleRegistry(private val owner: LifecycleOwnerHandle) : LifecycleHandle() {
    private var state = LifecycleStage.INITIALIZED
    private val observers = LinkedHashMap<LifecycleObserverHandle, LifecycleStage>()

    override fun currentState() = state

    override fun addObserver(observer: LifecycleObserverHandle) {
        if (observers.containsKey(observer)) return
        observers[observer] = if (state == LifecycleStage.DESTROYED) LifecycleStage.DESTROYED else LifecycleStage.INITIALIZED
        sync()
    }

    override fun removeObserver(observer: LifecycleObserverHandle) {
        observers.remove(observer)
    }

    fun handleLifecycleEvent(event: LifecycleEvent) {
        // Unlike androidx's LifecycleRegistry, this stub never checks for the main thread. It also
        // allows a move from INITIALIZED straight to DESTROYED, which androidx rejects with
        // IllegalStateException. After reaching DESTROYED it keeps its observers, while androidx
        // drops them all.
        state = event.targetState
        sync()
    }

    private fun sync() {
        // Each observer is stepped all the way to the new state before the next one starts, oldest
        // first in both directions. androidx moves observers down newest first in a backward pass.
        // On ON_STOP, for example, the last-added observer hears it first there but last here.
        for (observer in observers.keys.toList()) {
            while (true) {
                val at = observers[observer] ?: break
                val event = when {
                    at < state -> when (at) {
                        LifecycleStage.DESTROYED, LifecycleStage.INITIALIZED -> LifecycleEvent.ON_CREATE
                        LifecycleStage.CREATED -> LifecycleEvent.ON_START
                        else -> LifecycleEvent.ON_RESUME
                    }
                    at > state -> when (at) {
                        LifecycleStage.RESUMED -> LifecycleEvent.ON_PAUSE
                        LifecycleStage.STARTED -> LifecycleEvent.ON_STOP
                        else -> LifecycleEvent.ON_DESTROY
                    }
                    else -> break
                }
                observers[observer] = event.targetState
                dispatch(observer, event)
            }
        }
    }

    private fun dispatch(observer: LifecycleObserverHandle, event: LifecycleEvent) {
        when (observer) {
            is LifecycleEventListener -> observer.onStateChanged(owner, event)
            is DefaultObserver -> when (event) {
                LifecycleEvent.ON_START -> observer.onStart(owner)
                LifecycleEvent.ON_DESTROY -> observer.onDestroy(owner)
                else -> {}
            }
        }
    }
}

/** DefaultLifecycleObserver (the callbacks Coil's request delegate uses). */
interface DefaultObserver : LifecycleObserverHandle {
    fun onStart(owner: LifecycleOwnerHandle) {}
    fun onDestroy(owner: LifecycleOwnerHandle) {}
}

/** repeatOnLifecycle's observer is ScopedJobObserver. */
typealias RepeatObserver = ScopedJobObserver
/** repeatOnLifecycle's coroutineScope block is SuspendLambdaTask kind 9. */
typealias LifecycleBlock = SuspendLambdaTask

/** ViewModel: keyed closeables (viewModelScope lives under JOB_KEY), closed by clear(). */
open class ViewModelBase {
    private val closeables = LinkedHashMap<String, AutoCloseable>()
    private var cleared = false

    fun addCloseable(key: String, closeable: AutoCloseable) {
        if (cleared) { closeable.close(); return }
        synchronized(closeables) { closeables.put(key, closeable) }?.close()
    }

    fun getCloseable(key: String): AutoCloseable? = synchronized(closeables) { closeables[key] }

    protected open fun onCleared() {}

    fun clear() {
        cleared = true
        synchronized(closeables) { closeables.values.toList().also { closeables.clear() } }.forEach { it.close() }
        onCleared()
    }
}

/** repeatOnLifecycle's main-thread block is LinkLiftCoroutine kind 3. */
typealias MainThreadLambda = LinkLiftCoroutine

// ---- ViewModelProvider (MultiRoleHolder kind 13) ----

/** ViewModel under the provider's name. */
typealias ScreenModel = ViewModelBase

/** ViewModelStore. */
class ModelStore {
    val models: MutableMap<String, ViewModelBase> = LinkedHashMap()
}

/** CreationExtras. */
open class ExtrasSet {
    open val entries: Map<Any?, Any?> = emptyMap()
}

/** MutableCreationExtras: a copy of the initial extras. */
class MutableExtrasSet(initial: ExtrasSet) : ExtrasSet() {
    override val entries: MutableMap<Any?, Any?> = LinkedHashMap(initial.entries)
}

/**
 * The key here is a plain string. androidx's ViewModelProvider.VIEW_MODEL_KEY is a
 * CreationExtras.Key object, not a string.
 */
object ExtrasKeys {
    /** ViewModelProvider.VIEW_MODEL_KEY. */
    val MODEL_KEY: Any = "androidx.lifecycle.ViewModelProvider.DefaultKey"
}

/** ViewModelProvider.Factory: create(KClass, extras) -> create(Class, extras) -> create(Class). */
interface ModelFactory {
    fun createFor(type: ClassReference, extras: ExtrasSet): ViewModelBase = createWithExtras(type.jClass, extras)
    fun createWithExtras(type: Class<*>, extras: ExtrasSet): ViewModelBase = create(type)
    fun create(type: Class<*>): ViewModelBase = throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
}

/** AbstractSavedStateViewModelFactory: the registry and lifecycle a saved-state handle attaches to. */
interface SavedStateFactory : ModelFactory {
    val registry: StoreHolder?
    val lifecycle: LifecycleHandle
}

// ---- repeatOnLifecycle / collectAsStateWithLifecycle blocks ----

/** repeatOnLifecycle's block (`suspend CoroutineScope.() -> Unit` as Function2(scope, continuation)). */
interface PendingWork : Function2<Any?, Any?, Any?>

/** repeatOnLifecycle's launched body: `coroutineScope { block() }` runs the block in the inner scope. */
class GuardedLambda(val work: PendingWork?, completion: kotlin.coroutines.Continuation<Any?>?, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, cont: Any?): Any? = work!!.invoke(scope, cont)
}

/** ProduceStateScope: the produced value and the producer's scope. */
interface EmitScope : kotlinx.coroutines.CoroutineScope {
    var value: Any?
}

/**
 * Merged suspend blocks: kind 14 = collectAsStateWithLifecycle's `flow.collect { scope.value = it }` (in `withContext(context)`
 * unless empty); kind 18 = the Recomposer's `block(scope, parentFrameClock)`.
 */
class ScopedBlock private constructor(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : PendingWork {
    constructor(flow: kotlinx.coroutines.flow.Flow<Any?>, context: CoroutineContext, scope: EmitScope, completion: kotlin.coroutines.Continuation<Any?>?, kind: Int) :
        this(kind, flow, context, scope)

    constructor(block: Any?, frameSource: Any?, completion: kotlin.coroutines.Continuation<Any?>?, kind: Int) : this(kind, block, frameSource, null)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, cont: Any?): Any? {
        val body: suspend () -> Any? = {
            if (kind == 14) {
                val flow = first as kotlinx.coroutines.flow.Flow<Any?>
                val context = second as kotlin.coroutines.CoroutineContext
                val scope = third as EmitScope
                if (context == kotlin.coroutines.EmptyCoroutineContext) flow.collect { scope.value = it }
                else kotlinx.coroutines.withContext(context) { flow.collect { scope.value = it } }
            } else {
                val block = first as Function3<Any?, Any?, kotlin.coroutines.Continuation<Any?>, Any?>
                suspendCoroutineUninterceptedOrReturn<Any?> { c -> block(receiver, second, c) }
            }
            Unit
        }
        return body.startCoroutineUninterceptedOrReturn(cont as kotlin.coroutines.Continuation<Any?>)
    }
}
