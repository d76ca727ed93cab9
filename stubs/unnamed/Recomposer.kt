// Stand-in for Compose's Recomposer (runtime) as runRecomposeAndApplyChanges (CoroutineBranchLambda kind 8) reads it:
// the host composes directly, so the recomposer only keeps its state, registrations and a block that waits.
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

enum class RunnerState { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

class CompositionRunner(@JvmField val frameClock: CoroutineContext = EmptyCoroutineContext) {
    @JvmField val stateLock = Any()
    @JvmField var closeCause: Throwable? = null
    @JvmField val stateFlow = MutableStateFlow<Any?>(RunnerState.Inactive)
    @JvmField var runnerJob: Job? = null
    @JvmField val runnerInfo = RunnerInfo(this)
    private val known = ArrayList<CompositionHandle>()

    /**
     * Only Inactive or Idle result here, even after closeCause is set; Compose's Recomposer also
     * reaches PendingWork, ShuttingDown and ShutDown.
     */
    fun deriveStateLocked() {
        stateFlow.value = if (runnerJob == null) RunnerState.Inactive else RunnerState.Idle
    }

    fun knownCompositionsCopy(): List<*> = ArrayList(known)

    companion object {
        // The running recomposers' infos (a persistent ordered set in a state cell).
        @JvmField val runningRunners = MutableStateCell(OrderedSet(Markers.NONE, Markers.NONE, LinkMap()))
    }
}
typealias RecomposeRunner = CompositionRunner

class RunnerInfo(@JvmField val runner: CompositionRunner) {
    companion object {
        // Removes `info` from the running set.
        @JvmStatic
        fun unregister(info: RunnerInfo) {
            val cell = CompositionRunner.runningRunners
            while (true) {
                val current = cell.value as OrderedSet
                if (!current.links.containsKey(info)) return
                var set = OrderedSet(Markers.NONE, Markers.NONE, LinkMap())
                for (e in current.elements()) if (e !== info) set = set.plus(e)
                if (cell.compareAndSet(current, set)) return
            }
        }
    }
}

interface CompositionHandle {
    fun invalidateAll()
}

// The recompose loop block (suspend (scope, frameClock)); the stand-in's host recomposes, so it waits until cancelled.
class RecomposeBlock(@JvmField val runner: CompositionRunner?, completion: Continuation<Any?>?) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, frameClock: Any?, continuation: Any?): Any? =
        suspend { awaitCancellation() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Nothing>)
}
typealias RecomposeStep = RecomposeBlock

// The recomposer's apply observer: derives its state again after a snapshot is applied.
class ObserverLambda(@JvmField val kind: Int, @JvmField val runner: CompositionRunner) : Function2<Any?, Any?, Any?> {
    /**
     * The changed set is ignored; Compose's observer queues it as invalidations before deriving
     * state.
     */
    override fun invoke(changed: Any?, snapshot: Any?): Any? {
        synchronized(runner.stateLock) { runner.deriveStateLocked() }
        return Unit
    }
}

object SnapshotRegistry {
    @JvmField val globalState = Any()
    val registryLock: Any get() = SnapshotKt.lock
    var applyObservers: List<Any?>
        @Suppress("UNCHECKED_CAST") get() = SnapshotKt.applyObservers as List<Any?>
        set(value) {
            SnapshotKt.applyObservers = value
        }

    // advanceGlobalSnapshot: nothing is buffered by the stand-in.
    @JvmStatic
    fun advanceGlobal(state: Any?) {}
}

// The apply-observer registration handle: dispose() is TaggedDispatcher's removeListener.
class Disposer(@JvmField val kind: Int, @JvmField val observer: Any?) {
    fun dispose() = TaggedDispatcher(kind, observer).removeListener()
}

class MutableStateCell(@Volatile @JvmField var value: Any?) {
    @Synchronized
    fun compareAndSet(expected: Any?, update: Any?): Boolean {
        if (value !== expected) return false
        value = update
        return true
    }
}

object Markers {
    // EndOfChain
    @JvmField val NONE = Any()
}

class LinkEntry(@JvmField val previous: Any?, @JvmField val next: Any?)

// PersistentHashMap as the ordered set uses it.
class LinkMap(private val map: Map<Any?, Any?> = emptyMap()) {
    fun containsKey(key: Any?): Boolean = map.containsKey(key)
    fun get(key: Any?): Any? = map[key]
    fun withEntry(key: Any?, value: Any?): LinkMap = LinkMap(map + (key to value))
}

// PersistentOrderedSet: first, last and the links between elements.
class OrderedSet(@JvmField val firstElement: Any?, @JvmField val lastElement: Any?, @JvmField val links: LinkMap) {
    fun isEmpty(): Boolean = firstElement === Markers.NONE

    fun elements(): List<Any?> {
        val out = ArrayList<Any?>()
        var e = firstElement
        while (e !== Markers.NONE) {
            out.add(e)
            e = (links.get(e) as LinkEntry).next
        }
        return out
    }

    fun plus(element: Any?): OrderedSet {
        if (links.containsKey(element)) return this
        if (isEmpty()) return OrderedSet(element, element, links.withEntry(element, LinkEntry(Markers.NONE, Markers.NONE)))
        val entry = links.get(lastElement) as LinkEntry
        return OrderedSet(firstElement, element,
            links.withEntry(lastElement, LinkEntry(entry.previous, element)).withEntry(element, LinkEntry(lastElement, Markers.NONE)))
    }
}
