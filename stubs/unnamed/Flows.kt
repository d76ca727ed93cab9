// Stand-in for kotlinx.coroutines.flow pieces (Flow, FlowCollector, StateFlow, stateIn/buffer/transformLatest internals):
// every flow here is a real kotlinx Flow built with public kotlinx operators.
@file:OptIn(ExperimentalCoroutinesApi::class, ExperimentalForInheritanceCoroutinesApi::class)
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

// ── flows and collectors ────────────────────────────────────────────────

/** FlowCollector in compiled form: `emit(value, continuation)` returns a value or COROUTINE_SUSPENDED. */
interface FlowSink {
    fun emit(value: Any?, completion: Continuation<Any?>?): Any?
}
typealias ValueCollector = FlowSink

/** This sink as a kotlinx FlowCollector. */
fun FlowSink.asFlowCollector(): FlowCollector<Any?> = ForwardingCollector(this, 0)

/** A kotlinx FlowCollector as a compiled-form sink. */
fun FlowCollector<Any?>.asValueCollector(): FlowSink = object : FlowSink {
    override fun emit(value: Any?, completion: Continuation<Any?>?): Any? =
        callSuspend(completion!!) { this@asValueCollector.emit(value) }
}

/** Collects into a FlowSink. */
class ForwardingCollector(@JvmField val sink: FlowSink, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn<Any?> { c -> sink.emit(value, c) }
    }
}

/** A flow whose collect takes a FlowSink in compiled form (DataStore's data flows). */
interface StateFlowCollector {
    fun collect(collector: FlowSink, continuation: Continuation<Any?>): Any?
}

/** `flow.collect(collector, continuation)` as compiled code calls it. */
fun Flow<*>.collect(collector: Any?, cont: Continuation<Any?>): Any? =
    callSuspend(cont) { (this as Flow<Any?>).collect(collector as FlowCollector<Any?>) }

/** MutableStateFlow.subscriptionCount as a call. */
fun MutableStateFlow<*>.subscriptionCount(): StateFlow<Int> = subscriptionCount

/** StateFlowImpl.updateState(expected, new): a null [expected] sets the value unconditionally. */
fun MutableStateFlow<Any?>.updateValue(expected: Any?, new: Any?): Boolean {
    if (expected == null) {
        value = new
        return true
    }
    return compareAndSet(expected, new)
}

/** kotlinx StateFlowImpl (MutableStateFlow) as Java names it; `current` is the value slot DispatchTask clears. */
class StateHolder(initial: Any?) : MutableStateFlow<Any?> by MutableStateFlow(initial) {
    @JvmField var current: Any? = null

    /** collect(collector) in compiled form. */
    fun execute(collector: Any?, cont: Continuation<Any?>): Any? = collect(collector, cont)
}

object StateFlows {
    @JvmStatic fun create(value: Any?): MutableStateFlow<Any?> = MutableStateFlow(value)
}

/** ReadonlyStateFlow: the state without its setters. */
class ReadonlyState(state: StateFlow<Any?>) : StateFlow<Any?> by state

object ShareStarts {
    @JvmStatic fun whileSubscribed(stopTimeoutMillis: Long, replayExpirationMillis: Long): SharingStarted =
        WhileSubscribed(stopTimeoutMillis, replayExpirationMillis)
}

/** SharingStarted.WhileSubscribed with its timeouts readable by the command transform. */
class WhileSubscribed(@JvmField val stopTimeout: Long, @JvmField val replayExpiration: Long) :
    SharingStarted by SharingStarted.WhileSubscribed(stopTimeout, replayExpiration)

/** stateIn's SharingConfig: upstream and the context to share in. */
class SharingConfig(private val kind: Int, @JvmField val upstream: Flow<Any?>, @JvmField val context: CoroutineContext)

/** stateIn's sharing coroutine body (SuspendLambdaTask kind 5). */
@Suppress("FunctionName")
fun SharingLaunchBlock(
    started: SharingStarted?, upstream: Flow<Any?>?, state: MutableStateFlow<Any?>?, initial: Float?,
    completion: Continuation<Any?>?, kind: Int
) = SuspendLambdaTask(started, upstream, state, initial, completion, kind)

object FlowDefaultFunctions {
    @JvmField val DEFAULT_EQUIVALENCE: Function2<Any?, Any?, Boolean> = { a, b -> a == b }
}

object FlowSupport {
    /** kotlinx's NO_VALUE symbol. */
    @JvmField val NO_VALUE: Any = Any()

    /** awaitEachGesture-style loop over a pointer input source. */
    @JvmStatic fun runWithSource(source: InputSource?, handler: Any, cont: Continuation<Any?>): Any? =
        InputLoops.repeatGestures(source!!, handler as Function2<*, *, *>, cont)
}

class CoreSupport private constructor() {
    companion object {
        /** kotlinx flow-internal NULL symbol. */
        @JvmField val NULL_MARKER: Any = Any()

        /** requireCoordinator(Nodes.Layer): the stand-in draws nothing, so its layer needs no invalidation. */
        @JvmStatic fun requireCoordinator(delegate: Any?, kind: Int): LayerCoordinator = LayerCoordinator

        object LayerCoordinator {
            fun invalidateLayer() {}
        }
    }
}

/** NopCollector */
class NoOpCollector private constructor() : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}

    companion object {
        @JvmField val INSTANCE = NoOpCollector()
    }
}

/** A fusible flow (buffer/flowOn fuse into it). */
interface FusibleFlowSource : Flow<Any?> {
    fun fuse(context: CoroutineContext, capacity: Int, overflow: BufferOverflow): Flow<Any?>
}

/**
 * ChannelFlowOperatorImpl (4 args: flow.buffer(capacity, overflow).flowOn(context)) and
 * ChannelFlowTransformLatest (5 args: the same over flow.transformLatest(transform)).
 */
class BufferedFlow private constructor(private val flow: Flow<Any?>) : FusibleFlowSource, Flow<Any?> by flow {
    constructor(upstream: Flow<Any?>, context: CoroutineContext, capacity: Int, overflow: BufferOverflow) :
        this(upstream.buffer(capacity, overflow).flowOn(context))

    constructor(
        transform: Any, upstream: Flow<Any?>, context: CoroutineContext, capacity: Int, overflow: BufferOverflow
    ) : this(upstream.transformLatest(transform as suspend FlowCollector<Any?>.(Any?) -> Unit), context, capacity, overflow)

    override fun fuse(context: CoroutineContext, capacity: Int, overflow: BufferOverflow): Flow<Any?> =
        BufferedFlow(flow, context, capacity, overflow)
}

/** distinctUntilChanged(equivalence) */
class DistinctFlow(upstream: Flow<Any?>, @JvmField val equivalence: Any) :
    Flow<Any?> by upstream.distinctUntilChanged(equivalence as (Any?, Any?) -> Boolean)

/** Flow operators the compiled code builds by kind: 21 = dropWhile(predicate). */
class FlowWrapper(private val kind: Int, upstream: Flow<Any?>, predicate: Any) :
    Flow<Any?> by upstream.dropWhile(predicate as suspend (Any?) -> Boolean)

/** mapLatest's transform: emit(transform(value)). Also the snapshot mapLatest step of SuspendTaskRunner. */
class LatestLambda(private val transform: Any, completion: Continuation<Any?>?) :
    suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit((transform as suspend (Any?) -> Any?).invoke(value))
    }
}
typealias FlowTransform = LatestLambda

/** WhileSubscribed's command transform over subscription counts. */
class CommandFlowLambda(private val started: SharingStarted?, completion: Continuation<Any?>?) :
    suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        if ((value as Int) > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        val timeouts = started as? WhileSubscribed
        delay(timeouts?.stopTimeout ?: 0L)
        val replay = timeouts?.replayExpiration ?: Long.MAX_VALUE
        if (replay > 0) {
            collector.emit(SharingCommand.STOP)
            delay(replay)
        }
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}

/** `{ it != SharingCommand.START }` */
class CommandMapLambda(private val arity: Int, completion: Continuation<Any?>?, private val kind: Int) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = value !== SharingCommand.START
}

/** `{ count > 0 }` over subscription counts. */
class CountPredicateLambda(private val arity: Int, completion: Continuation<Any?>?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = (value as Int) > 0
}

/** `{ scale > 0f }` over animation duration scales. */
class FlowPredicateLambda(private val arity: Int, completion: Continuation<Any?>?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = (value as Float) > 0f
}

/** first(predicate) collector: stores the first matching value and aborts the flow. */
class CollectorAdapter(private val kind: Int, private val target: Any?, private val ref: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            // catchImpl: forward, remembering a downstream failure
            try {
                suspendCoroutineUninterceptedOrReturn<Any?> { c -> (target as FlowSink).emit(value, c) }
            } catch (e: Throwable) {
                ref.element = e
                throw e
            }
            return
        }
        if ((target as suspend (Any?) -> Any?).invoke(value) as Boolean) {
            ref.element = value
            throw FlowAbortedException(this)
        }
    }
}

/** first() collector. */
class FirstValueCollector(private val kind: Int, private val ref: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        ref.element = value
        throw FlowAbortedException(this)
    }
}

/** AbortFlowException: stops a flow from its collector. */
class FlowAbortedException(@JvmField @Transient val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}

/**
 * Compose's snapshotFlow: emits the block's value, then again after every state write that changes it.
 * State writes are signalled through [SnapshotWrites.notifyWrite].
 */
object FlowBuilders {
    @JvmStatic fun fromProducer(block: Any): Flow<Any?> = snapshotFlow(block)
    @JvmStatic fun flowFrom(block: Any): Flow<Any?> = snapshotFlow(block)
    @JvmStatic fun observe(block: Any): Flow<Any?> = snapshotFlow(block)

    private fun snapshotFlow(block: Any): Flow<Any?> = flow {
        val producer = block as Function0<Any?>
        var last: Any? = FlowSupport.NO_VALUE
        while (true) {
            // Any notified write re-runs the block here. Compose re-runs it only when a state the
            // block read has changed.
            val written = SnapshotWrites.nextWrite()
            val value = producer()
            if (value != last) {
                last = value
                emit(value)
            }
            written.await()
        }
    }
}

/** The signal of state writes that snapshotFlow waits on (the compose stand-in's state calls notifyWrite). */
object SnapshotWrites {
    @Volatile private var next = CompletableDeferred<Unit>()

    @JvmStatic fun nextWrite(): CompletableDeferred<Unit> = next

    @JvmStatic fun notifyWrite() {
        val current = next
        next = CompletableDeferred()
        current.complete(Unit)
    }
}
