/*
 * Keeps four untyped slots whose contents depend on which constructor ran, and records that choice
 * in kind. Each method casts the slots to the types its own constructor stored, so a method used
 * on an instance built by another constructor fails at a cast. The roles cover several kinds of
 * work. One builds an emoji codepoint trie from flatbuffer metadata. Two decode PGS and VobSub
 * bitmap subtitles, reusing byte readers and a lazily made Inflater. Others include a call
 * dispatcher with a lazily made thread pool and per-host limits, a weighted candidate picker with
 * expiry maps, and animation vector interpolation into reused output vectors. The rest cover model
 * lookup under a lock, pointer interop dispatch, and event handler registration.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.SystemClock
import android.util.Pair
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Random
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.Inflater

import kotlinx.coroutines.CoroutineScope

// Shared holder; the meaning of the four slots depends on [kind].
class MultiRoleHolder : SpecBase, CueDataParser, VectorSpec {
    /**
     * Set by every constructor. Most store a fixed value, but constructor(type) and
     * constructor(safeSize, data) store their argument. Only decodeSubtitle and resolveTarget
     * branch on it.
     */
    @JvmField
    var kind: Int = 0
    /**
     * The slot types vary by constructor. Several methods fill a null slot on first use: the
     * animation methods fill second, third or fourth with a vector, decodeSubtitle fills fourth
     * with an Inflater, and promoteCalls fills first with a thread pool.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null

    /**
     * Builds the emoji lookup. Second becomes a char array with two chars per glyph holding each
     * glyph's field-4 value, and third becomes a trie that every glyph is put into, keyed by its
     * codepoints.
     */
    constructor(typeface: Typeface, metadataList: EmojiMetadataList) {
        kind = 4
        fourth = typeface
        first = metadataList
        third = EmojiTrieNode(1024)
        // Length of the flatbuffer vector stored in field 6
        val listOffset = metadataList.fieldOffset(6)
        val listLength: Int
        if (listOffset != 0) {
            // A flatbuffer vector field stores a relative offset: the int at vectorPosition plus
            // vectorPosition gives the vector start, whose first int is the element count. An
            // absent field (offset 0) gives length 0.
            val vectorPosition = listOffset + metadataList.bufferPosition
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            listLength = metadataList.buffer.getInt(vectorStart)
        } else {
            listLength = 0
        }
        second = CharArray(listLength * 2)
        // Reads the same field-6 count again from the same buffer, so the loop covers exactly the
        // glyphs the char array was sized for.
        val countOffset = metadataList.fieldOffset(6)
        val glyphCount: Int
        if (countOffset != 0) {
            val vectorPosition = countOffset + metadataList.bufferPosition
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            glyphCount = metadataList.buffer.getInt(vectorStart)
        } else {
            glyphCount = 0
        }
        for (index in 0 until glyphCount) {
            val glyph = EmojiGlyph(this, index)
            val idItem = glyph.metadataItem()
            val idOffset = idItem.fieldOffset(4)
            // Writes field 4 of the glyph's item, or 0 when absent, starting at index*2. For
            // example, glyph 3 writes into chars 6 and 7.
            Character.toChars(
                if (idOffset != 0) (idItem.buffer as ByteBuffer).getInt(idOffset + idItem.bufferPosition) else 0,
                second as CharArray,
                index * 2
            )
            val lengthItem = glyph.metadataItem()
            val lengthOffset = lengthItem.fieldOffset(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val vectorPosition = lengthOffset + lengthItem.bufferPosition
                val vectorStart = (lengthItem.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                codepointsLength = lengthItem.buffer.getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            // A glyph whose field-16 codepoint vector is empty or absent stops construction.
            // Fail.illegalArgument is called, and a NullPointerException follows if that call
            // returns.
            if (codepointsLength <= 0) {
                Fail.illegalArgument("invalid metadata codepoint length")
                throw NullPointerException()
            }
            val root = third as EmojiTrieNode
            val rangeItem = glyph.metadataItem()
            val rangeOffset = rangeItem.fieldOffset(16)
            val codepointCount: Int
            if (rangeOffset != 0) {
                val vectorPosition = rangeOffset + rangeItem.bufferPosition
                val vectorStart = (rangeItem.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                codepointCount = rangeItem.buffer.getInt(vectorStart)
            } else {
                codepointCount = 0
            }
            // Inserts the glyph under codepoints 0 to count-1. For example, a two-codepoint
            // sequence uses end index 1.
            root.put(glyph, 0, codepointCount - 1)
        }
    }

    /**
     * Type 3 gives three empty deques for promoteCalls: second holds queued calls, third holds
     * running ones, and fourth is only read in a size sum. Type 7 gives two readers and PGS state
     * for decodeSubtitle. Any other type gives the candidate picker: expiry maps in first and
     * second, the pick cache in third, and a Random in fourth.
     */
    constructor(type: Int) {
        kind = type
        when (type) {
            3 -> {
                second = ArrayDeque<Any?>()
                third = ArrayDeque<Any?>()
                fourth = ArrayDeque<Any?>()
            }
            7 -> {
                first = ByteReader()
                second = ByteReader()
                third = PgsCueState()
            }
            else -> {
                val random = Random()
                third = HashMap<Any?, Any?>()
                fourth = random
                first = HashMap<Any?, Long>()
                second = HashMap<Any?, Long>()
            }
        }
    }

    /**
     * Needs the AutofillManager system service and the view's AutofillId. AutofillSetup.enable
     * runs before the id is read.
     */
    constructor(view: HostView, nodes: AutofillNodes) {
        kind = 0
        first = view
        second = nodes
        val am = view.getContext().getSystemService(AutofillManager::class.java)
        // A missing service calls Fail.illegalState, then throws NullPointerException if that call
        // returns.
        if (am == null) {
            Fail.illegalState("Autofill service could not be located.")
            throw NullPointerException()
        }
        third = am
        AutofillSetup.enable(view)
        val holder = ViewAutofillIds.of(view)
        // A null holder or a null value ends construction with the error from Texts.stateError.
        val id = holder?.value as AutofillId? ?: throw Texts.stateError("Required value was null.")
        fourth = id
    }

    /**
     * Model resolution state. The LockObject in fourth is what resolveBean synchronizes on, so all
     * lookups through one holder are serialized.
     */
    constructor(store: ModelStore, factory: ModelFactory, extras: ExtrasSet) {
        kind = 13
        first = store
        second = factory
        third = extras
        fourth = LockObject(4)
    }

    /**
     * Third becomes a channel created with first argument Int.MAX_VALUE. If the scope's context
     * has a Job, a CompletionLambda holding onComplete, this holder and onUndelivered is
     * registered on its completion. Without a Job, nothing is registered.
     */
    constructor(scope: CoroutineScope, onComplete: CompletionCallback, onUndelivered: UndeliveredCallback, consumer: MessageConsumer) {
        kind = 10
        first = scope
        second = consumer
        val channel = ChannelBuilder.create(Int.MAX_VALUE, 6, null)
        third = channel
        val counter = CounterBox(5)
        fourth = counter
        val job = scope.scopeContext().elementFor(ContextKeys.JOB_KEY)
        if (job != null) {
            job.onCompletion(CompletionLambda(onComplete, this, onUndelivered, 4))
        }
    }

    /**
     * Pointer interop state. First (the layout coordinates) starts null, so dispatchLayout reports
     * a state error until it is set. The dispatch state starts as Unknown.
     */
    constructor(filter: InteropFilter) {
        kind = 8
        fourth = filter
        second = DispatchState.Unknown
    }

    /**
     * Event dispatcher state. Second is the core, third holds handlers added by register, and
     * fourth holds inputs added by enqueue. Because both are sets, adding the same object twice is
     * a no-op.
     */
    constructor(owner: EventOwner) {
        kind = 6
        first = owner
        second = DispatcherCore()
        LinkedHashSet<Any?>()
        third = LinkedHashSet<Any?>()
        fourth = LinkedHashSet<Any?>()
    }

    /**
     * The first element must be a ByteArray. It is decoded as UTF-8, trimmed and split into lines,
     * and only "palette: " and "size: " lines are used.
     */
    constructor(items: List<*>) {
        kind = 14
        first = ByteReader()
        second = ByteReader()
        val vobsubData = VobsubCueState()
        third = vobsubData
        val languageHeadComment = String(items[0] as ByteArray, StandardCharsets.UTF_8).trim()
        // Splits on LF or CRLF, so idx text with either line ending is accepted.
        val lines = languageHeadComment.split(Regex("""\r?\n"""))
        for (line in lines) {
            when {
                // idx palette: each hex code trimmed; unparsable entries become 0.
                line.startsWith("palette: ") ->
                    vobsubData.palette = line.substring(9)
                        .split(",")
                        .let { tokens -> IntArray(tokens.size) { i ->
                            tokens[i].trim().toIntOrNull(16) ?: 0
                        } }
                // idx size: WxH
                line.startsWith("size: ") -> {
                    // A line such as "size: 720x576" gives parts 720 and 576. A wrong part count
                    // is skipped silently. A non-numeric part logs a warning and leaves hasPlane
                    // false, though planeWidth may already have been set.
                    val parts = line.substring(6).trim().split("x")
                    if (parts.size == 2) {
                        try {
                            vobsubData.planeWidth = parts[0].toInt()
                            vobsubData.planeHeight = parts[1].toInt()
                            vobsubData.hasPlane = true
                        } catch (e: RuntimeException) {
                            Helpers.logWarning("VobsubParser", "Parsing IDX failed", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic form: kind is whatever the caller passes, and only first is set. The decay
     * constructor uses it with 11.
     */
    constructor(safeSize: Int, data: Any?) {
        kind = safeSize
        first = data
    }

    /**
     * A null items becomes the shared empty sequence; otherwise an immutable copy is stored, so
     * later changes to the caller's sequence are not seen.
     */
    constructor(items: ArraySeq?, firstEntry: SelectionEntry, secondEntry: SelectionEntry, thirdEntry: SelectionEntry) {
        kind = 5
        val list = if (items != null) ImmutableSeq.copyOf(items) else ArraySeq.EMPTY
        first = list
        second = firstEntry
        third = secondEntry
        fourth = thirdEntry
    }

    /**
     * Lazy initialization state. First is the mutex, second is a completion signal with no parent
     * that collectAndRun completes once, and third is a list copy of the init tasks that
     * awaitResult checks.
     */
    constructor(coordinator: DataCoordinator, list: List<*>) {
        kind = 2
        fourth = coordinator
        first = SuspendMutex()
        val signal = CompletionSignal(true)
        signal.attachParent(null)
        second = signal
        third = CollectionUtil.toList(list)
    }

    /**
     * Delegates to the two-argument form, so first holds a TaggedBox wrapping params, whose value
     * updateVelocity reads as a FlingCurve.
     */
    constructor(params: DecayParams) : this(11, TaggedBox(11, params))

    /**
     * Third and fourth are new all-false arrays of info.size. Second is the caller's own array,
     * not a copy.
     */
    constructor(info: SizedInfo, flags: BooleanArray) {
        kind = 9
        first = info
        second = flags
        val size = info.size
        third = BooleanArray(size)
        fourth = BooleanArray(size)
    }

    /**
     * Returns the longest per-index duration, so a multi-component animation lasts as long as its
     * slowest component; an empty vector gives 0. The loop runs over initialPosition's size, so
     * the other vectors and the animations in first need at least that many entries.
     */
    override fun maxDuration(
        initialPosition: AnimVector,
        targetPosition: AnimVector,
        initialVelocity: AnimVector
    ): Long {
        var maxDuration = 0L
        val indices = 0 until initialPosition.size()
        for (i in indices) {
            val valueFromIndex = initialPosition.get(i)
            val targetValueFromIndex = targetPosition.get(i)
            val velocityValueFromIndex = initialVelocity.get(i)
            maxDuration = Math.max(maxDuration, (first as IndexedAnimations).get(i).durationNanos(valueFromIndex, targetValueFromIndex, velocityValueFromIndex))
        }
        return maxDuration
    }

    /**
     * Only an input not already in fourth reaches the core, with priority -1; a duplicate is
     * ignored.
     */
    fun enqueue(event: EventInput) {
        if ((fourth as LinkedHashSet<Any?>).add(event)) {
            (second as DispatcherCore).addInput(this, event, -1)
        }
    }

    /**
     * Priorities other than 0 and 1 go to Fail.invalidArgument, and the input is not added.
     */
    fun enqueueWithPriority(event: PriorityInput, priority: Int) {
        if (priority != 1 && priority != 0) {
            Fail.invalidArgument(Texts.concat("Unsupported priority value: ", priority))
            return
        }
        if ((fourth as LinkedHashSet<Any?>).add(event)) {
            (second as DispatcherCore).addInput(this, event, priority)
        }
    }

    /**
     * Prunes both expiry maps against elapsedRealtime first, so an entry due now or earlier no
     * longer blocks anything. It then keeps candidates whose id is not in first and whose priority
     * is not in second. Example: with first = {A: now-1} and second = {2: now+500}, A is pruned
     * and becomes available, while every priority-2 candidate is still dropped.
     */
    fun filterAvailable(lists: List<*>): ArrayList<Candidate> {
        val now = SystemClock.elapsedRealtime()
        val unavailableProvideActions = first as HashMap<Any?, Long>
        removeExpired(now, unavailableProvideActions)
        val unavailableSubscribeActions = second as HashMap<Any?, Long>
        removeExpired(now, unavailableSubscribeActions)
        val available = ArrayList<Candidate>()
        for (i in lists.indices) {
            val element = lists[i] as Candidate
            if (!unavailableProvideActions.containsKey(element.id) && !unavailableSubscribeActions.containsKey(element.priority)) {
                available.add(element)
            }
        }
        return available
    }

    /**
     * Acts only when the core's activePriority is 0. It then makes the priority -1 handler active
     * with this input. Only non-null initializationData triggers onStarted, and the state becomes
     * InProgress only if it was null.
     */
    fun requestInit(input: EventInput, initializationData: EventInfo?) {
        val eventCaptures = second as DispatcherCore
        if (eventCaptures.activePriority == 0) {
            val activeEventCapture = eventCaptures.handlerFor(-1)
            eventCaptures.activeHandler = activeEventCapture
            eventCaptures.activePriority = -1
            eventCaptures.activeInput = input
            if (initializationData != null) {
                activeEventCapture?.onStarted(initializationData)
                eventCaptures.state.compareAndSet(null, InProgress(initializationData))
            }
        }
    }

    /**
     * If any change is already consumed, clearPendingLayout cancels the dispatch and nothing else
     * runs. Otherwise the event is hit-dispatched at the root offset of first. Only if second
     * reads Dispatching afterwards are the changes consumed (when consume is true) and the
     * movement-consumption flag set from the filter.
     */
    fun dispatchLayout(event: PointerEventSnapshot, consume: Boolean) {
        val filter = fourth as InteropFilter
        val changes = event.changes
        val size = changes.size
        for (i in 0 until size) {
            if ((changes[i] as PointerChange).isConsumed()) {
                clearPendingLayout(event)
                return
            }
        }
        val coordinates = first as LayoutCoords?
        if (coordinates != null) {
            HitDispatch.dispatch(event, coordinates.localToRoot(0L), PairLambda(23, this, filter), false)
            if (second as DispatchState == DispatchState.Dispatching) {
                if (consume) {
                    val n = changes.size
                    for (k1 in 0 until n) {
                        (changes[k1] as PointerChange).consume()
                    }
                }
                val internalEvent = event.internalEvent
                if (internalEvent != null) {
                    internalEvent.suppressMovementConsumption = !filter.disallowIntercept
                }
            }
            return
        }
        // Reached only when first holds no layout coordinates.
        Fail.illegalState("layoutCoordinates not set")
    }

    /**
     * With a non-empty task list in third, the tasks run through the coordinator's runner;
     * otherwise readData(false) is used. Either result is published to coordinator.state.
     */
    suspend fun awaitResult() {
        val coordinator = fourth as DataCoordinator
        val initTasks = third as List<*>?
        val started: DataState
        if (initTasks != null && !initTasks.isEmpty()) {
            started = coordinator.runner().execute(InitTasksBlock(coordinator, this, null)) as DataState
        } else {
            started = coordinator.readData(false) as DataState
        }
        coordinator.state.updateValue(started)
    }

    /**
     * The removal happens under this holder's lock, and a call not in the deque throws
     * AssertionError. promoteCalls runs after the lock block, so a freed slot can be refilled at
     * once.
     */
    fun finishCall(deque: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!deque.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        promoteCalls()
    }

    /**
     * Decrements the call's per-host counter before removing it from the running deque in third,
     * so the next promoteCalls sees the freed host slot.
     */
    fun finished(call: AsyncCall) {
        call.callsPerHost.decrementAndGet()
        finishCall(third as ArrayDeque<Any?>, call)
    }

    /**
     * Allocates the output vector once, from initialPosition, and reuses it, so a returned vector
     * is overwritten by the next call. For each component, the fling info for its initial velocity
     * gives duration, distance and start velocity. The spline is sampled at elapsed ms divided by
     * duration, or at 1.0 when duration is 0 or less.
     */
    fun updateVelocity(playTimeNanos: Long, initialPosition: AnimVector, initialVelocity: AnimVector): AnimVector {
        if (third as AnimVector? == null) {
            third = initialPosition.newInstance()
        }
        val vectorSize = (third as AnimVector).size()
        for (i in 0 until vectorSize) {
            val velocityVector = third as AnimVector
            val decay = first as TaggedBox
            val velocity = initialVelocity.get(i)
            // Integer division, so for example 250_000_000 ns becomes 250 ms, and a 1000 ms fling
            // is then sampled at 0.25.
            val playTimeMillis = playTimeNanos / 1000000L
            val flingInfo = (decay.value as FlingCurve).flingInfo(velocity)
            val duration = flingInfo.duration
            val coefficient = FlingSpline.positionAt(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f).velocityCoefficient
            // Example: with duration 1000, distance 400 and coefficient c, the result is
            // c*400/1000*1000 = 400c, carrying the sign of the fling's initial velocity.
            velocityVector.set(Math.signum(flingInfo.initialVelocity) * coefficient * flingInfo.distance / duration * 1000.0f, i)
        }
        return third as AnimVector
    }

    /**
     * Everything runs under the LockObject in fourth. The model stored under label is reused if it
     * already matches the requested class: by arity for function types, by boxed class for
     * primitives, otherwise by isInstance. On reuse, saved state is attached when the factory has
     * a registry. Otherwise a new model is built with label added to the extras, stored under
     * label, and any model it replaces is cleared.
     */
    fun resolveBean(
        path: ClassRef,
        label: String
    ): ScreenModel {
        var model: ScreenModel?
        synchronized(fourth as LockObject) {
            model = (first as ModelStore).models.get(label)
            val required = path.jClass
            val arities = ClassReference.functionTypes
            val arity = arities.get(required) as Int?
            val alreadyBound = if (arity != null) {
                TypeChecks.isFunctionOfArity(arity, model)
            } else {
                (if (required.isPrimitive) ClassBoxing.boxed(ClassRefs.refOf(required)) else required).isInstance(model)
            }
            if (alreadyBound) {
                val factory = second as ModelFactory
                if (factory is SavedStateFactory) {
                    val registry = factory.registry
                    if (registry != null) {
                        Helpers.attachSavedState(model!!, factory.lifecycle, registry)
                    }
                }
            } else {
                val context = MutableExtrasSet(third as ExtrasSet)
                context.entries.put(ExtrasKeys.MODEL_KEY, label)
                val factory = second as ModelFactory
                // Tries createFor first, then createWithExtras, then create without extras. Each
                // fallback is tried only if the previous one throws AbstractMethodError.
                model = try {
                    factory.createFor(path, context)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.createWithExtras(path.jClass, context)
                    } catch (e1: AbstractMethodError) {
                        factory.create(path.jClass)
                    }
                }
                // put returns the model previously stored under label, and that model, if any, is
                // cleared.
                val existing = (first as ModelStore).models.put(label, model!!)
                existing?.clear()
            }
        }
        return model!!
    }

    /**
     * Writes each index's velocity from the animations in first into the vector in third. That
     * vector is allocated once from initialVelocity and then reused.
     */
    override fun interpolateVelocity(
        playTimeNanos: Long,
        initialPosition: AnimVector,
        targetPosition: AnimVector,
        initialVelocity: AnimVector
    ): AnimVector {
        if (third as AnimVector? == null) {
            third = initialVelocity.newInstance()
        }
        val vectorSize = (third as AnimVector).size()
        for (i in 0 until vectorSize) {
            val vel = (first as IndexedAnimations).get(i).velocityFromNanos(playTimeNanos, initialPosition.get(i), targetPosition.get(i), initialVelocity.get(i))
            (third as AnimVector).set(vel, i)
        }
        return third as AnimVector
    }

    /**
     * Kind 7 parses PGS segments; every other kind takes the VobSub path, which needs the state
     * set by the list constructor. Both paths reuse the readers in first and second and create the
     * Inflater in fourth on first use. When the first unread byte is 0x78 and MediaUtil.inflate
     * succeeds, parsing continues over the inflated bytes held in second.
     */
    override fun decodeSubtitle(
        input: ByteArray,
        offset: Int,
        length: Int,
        format: ParseOptions,
        out: CueSink
    ) {
        when (kind) {
            7 -> {
                val colorTable = third as PgsCueState
                val subsHeader = second as ByteReader
                val pgsData = first as ByteReader
                // The limit is offset+length, so parsing stops at the end of this sample even when
                // input is larger.
                pgsData.wrap(offset + length, input)
                pgsData.setPosition(offset)
                if (fourth as Inflater? == null) fourth = Inflater()
                val inflater = fourth as Inflater
                if (pgsData.bytesLeft() > 0 && (pgsData.data[pgsData.position].toInt() and 0xFF) == 0x78 && MediaUtil.inflate(pgsData, subsHeader, inflater)) {
                    pgsData.wrap(subsHeader.limit, subsHeader.data)
                }
                // Resets the plane, position, bitmap size and data, and the palette flag, so
                // nothing carries over from an earlier sample.
                colorTable.planeWidth = 0
                val colors = colorTable.colors
                val bitmapData = colorTable.bitmapData
                colorTable.planeHeight = 0
                colorTable.bitmapX = 0
                colorTable.bitmapY = 0
                colorTable.bitmapWidth = 0
                colorTable.bitmapHeight = 0
                bitmapData.resize(0)
                colorTable.colorsSet = false
                val subtitles = ArrayList<SubtitleCue>()
                // Each segment starts with a 1-byte type and a 2-byte length, so fewer than 3
                // bytes left ends the loop.
                while (pgsData.bytesLeft() >= 3) {
                    val limit = pgsData.limit
                    val packetType = pgsData.readUnsignedByte()
                    val packetLength = pgsData.readUnsignedShort()
                    val nextParseableByteOffset = pgsData.position + packetLength
                    var cuePosition: SubtitleCue? = null
                    // A segment that claims to run past the limit ends parsing by jumping to the
                    // limit.
                    if (nextParseableByteOffset > limit) {
                        pgsData.setPosition(limit)
                    } else {
                        when (packetType) {
                            // Type 128 closes a cue. A bitmap is built only when plane and bitmap
                            // sizes are non-zero, a palette was loaded, and the object data was
                            // filled exactly to its limit. In every case, all state is reset
                            // afterwards.
                            128 -> {
                                val dataLimit = bitmapData.limit
                                if (colorTable.planeWidth != 0 && colorTable.planeHeight != 0 && colorTable.bitmapWidth != 0 && colorTable.bitmapHeight != 0 && dataLimit != 0 && bitmapData.position == dataLimit && colorTable.colorsSet) {
                                    bitmapData.setPosition(0)
                                    val pixelCount = colorTable.bitmapWidth * colorTable.bitmapHeight
                                    val index = IntArray(pixelCount)
                                    var j = 0
                                    // Run-length encoded palette indices
                                    while (j < pixelCount) {
                                        val colorIndex = bitmapData.readUnsignedByte()
                                        if (colorIndex != 0) {
                                            index[j++] = colors[colorIndex]
                                        } else {
                                            // After a zero byte, a switch of 0 writes nothing. Bit
                                            // 64 makes a 14-bit length that uses the next byte,
                                            // and bit 128 takes the color index from the next byte
                                            // instead of using colors[0]. Example: 0x00 0x45 0x10
                                            // gives length (5 shl 8) or 16 = 1296 in colors[0].
                                            val runLengthSwitch = bitmapData.readUnsignedByte()
                                            if (runLengthSwitch != 0) {
                                                val runLength = if ((runLengthSwitch and 64) == 0) {
                                                    runLengthSwitch and 63
                                                } else {
                                                    ((runLengthSwitch and 63) shl 8) or bitmapData.readUnsignedByte()
                                                }
                                                val colorIndex2 = if ((runLengthSwitch and 128) == 0) colors[0] else colors[bitmapData.readUnsignedByte()]
                                                val end = j + runLength
                                                Arrays.fill(index, j, end, colorIndex2)
                                                j = end
                                            }
                                        }
                                    }
                                    val bitmap = Bitmap.createBitmap(index, colorTable.bitmapWidth, colorTable.bitmapHeight, Bitmap.Config.ARGB_8888)
                                    // Position and size become fractions of the plane. For
                                    // example, bitmapX 480 on a 1920-wide plane gives x = 0.25.
                                    val x = colorTable.bitmapX.toFloat() / colorTable.planeWidth.toFloat()
                                    val y = colorTable.bitmapY.toFloat() / colorTable.planeHeight.toFloat()
                                    val widthRatio = colorTable.bitmapWidth.toFloat() / colorTable.planeWidth.toFloat()
                                    val heightRatio = colorTable.bitmapHeight.toFloat() / colorTable.planeHeight.toFloat()
                                    cuePosition = SubtitleCue(null, null, null, bitmap, y, 0, 0, x, 0, Int.MIN_VALUE, -Float.MAX_VALUE, widthRatio, heightRatio, false, Color.BLACK, Int.MIN_VALUE, 0.0f, 0)
                                }
                                colorTable.planeWidth = 0
                                colorTable.planeHeight = 0
                                colorTable.bitmapX = 0
                                colorTable.bitmapY = 0
                                colorTable.bitmapWidth = 0
                                colorTable.bitmapHeight = 0
                                bitmapData.resize(0)
                                colorTable.colorsSet = false
                            }
                            else -> {
                                when (packetType) {
                                    20 -> {
                                        // A palette segment is 2 header bytes plus 5 bytes per
                                        // entry, so only lengths of 5n+2 are read. Example: length
                                        // 17 gives n = 3 entries. Any other length leaves the
                                        // palette and colorsSet untouched.
                                        if (packetLength % 5 != 2) { /* ignore segment */ }
                                        else {
                                            pgsData.skipBytes(2)
                                            // The whole table is zeroed first, so indices not
                                            // listed in the segment become 0.
                                            Arrays.fill(colors, 0)
                                            val n = packetLength / 5
                                            for (j in 0 until n) {
                                                val entryIndex = pgsData.readUnsignedByte()
                                                val y1 = pgsData.readUnsignedByte()
                                                val cr = pgsData.readUnsignedByte()
                                                val cb = pgsData.readUnsignedByte()
                                                val alpha = pgsData.readUnsignedByte()
                                                // YCbCr palette entry to ARGB
                                                val r = (y1.toDouble() + 1.402 * (cr - 128).toDouble()).toInt()
                                                val g = (y1.toDouble() - 0.34414 * (cb - 128).toDouble() - 0.71414 * (cr - 128).toDouble()).toInt()
                                                val b = (y1.toDouble() + 1.772 * (cb - 128).toDouble()).toInt()
                                                // Packs alpha and the clamped RGB into ARGB. For
                                                // example, Y 128 with Cr 128 and Cb 128 gives r = g
                                                // = b = 128.
                                                colors[entryIndex] = (alpha shl 24) or
                                                        (MediaUtil.clamp(r, 0, 255) shl 16) or
                                                        (MediaUtil.clamp(g, 0, 255) shl 8) or
                                                        MediaUtil.clamp(b, 0, 255)
                                            }
                                            colorTable.colorsSet = true
                                        }
                                    }
                                    // Skips 3 bytes, then checks bit 128 of the next byte. When it
                                    // is set, a 24-bit data length plus width and height follow,
                                    // and the bitmap buffer is resized to that length minus 4.
                                    // When it is clear, the bytes are appended at the buffer's
                                    // current position.
                                    21 -> {
                                        if (packetLength < 4) { /* ignore segment */ }
                                        else {
                                            pgsData.skipBytes(3)
                                            val windowIdPresent = (pgsData.readUnsignedByte() and 128) != 0
                                            var objectWindowSize = packetLength - 4
                                            var ignore = false
                                            if (windowIdPresent) {
                                                if (objectWindowSize < 7) {
                                                    ignore = true
                                                } else {
                                                    var objectDataLength = pgsData.readUnsignedInt24()
                                                    if (objectDataLength < 4) {
                                                        ignore = true
                                                    } else {
                                                        colorTable.bitmapWidth = pgsData.readUnsignedShort()
                                                        colorTable.bitmapHeight = pgsData.readUnsignedShort()
                                                        objectDataLength -= 4
                                                        bitmapData.resize(objectDataLength)
                                                        // The flag byte plus the 7 bytes just read leave
                                                        // packetLength - 11 bytes of pixel data.
                                                        objectWindowSize = packetLength - 11
                                                    }
                                                }
                                            }
                                            if (!ignore) {
                                                val startPosition = bitmapData.position
                                                val dataLimit = bitmapData.limit
                                                if (startPosition < dataLimit && objectWindowSize > 0) {
                                                    // Copies no more than the buffer has room for, so
                                                    // extra bytes are dropped and the position never
                                                    // passes the limit. Type 128 requires position ==
                                                    // limit before decoding.
                                                    val bytesWanted = Math.min(objectWindowSize, dataLimit - startPosition)
                                                    pgsData.readBytes(bitmapData.data, startPosition, bytesWanted)
                                                    bitmapData.setPosition(startPosition + bytesWanted)
                                                }
                                            }
                                        }
                                    }
                                    // Needs at least 19 bytes. It reads the plane width and
                                    // height, skips 11 bytes, then reads the bitmap x and y.
                                    22 -> {
                                        if (packetLength < 19) { /* ignore segment */ }
                                        else {
                                            colorTable.planeWidth = pgsData.readUnsignedShort()
                                            colorTable.planeHeight = pgsData.readUnsignedShort()
                                            pgsData.skipBytes(11)
                                            colorTable.bitmapX = pgsData.readUnsignedShort()
                                            colorTable.bitmapY = pgsData.readUnsignedShort()
                                        }
                                    }
                                }
                            }
                        }
                        // Resumes at the declared segment end no matter how many bytes the handler
                        // read, so unknown types are skipped whole.
                        pgsData.setPosition(nextParseableByteOffset)
                    }
                    if (cuePosition != null) {
                        subtitles.add(cuePosition)
                    }
                }
                // Delivers every cue found in the sample in one call, possibly as an empty list;
                // both times are -9223372036854775807.
                out.accept(TimedCues(-9223372036854775807L, -9223372036854775807L, subtitles))
            }
            else -> {
                val packetBuffer = first as ByteReader
                packetBuffer.wrap(offset + length, input)
                packetBuffer.setPosition(offset)
                val subsHeader = second as ByteReader
                val vobsubData = third as VobsubCueState
                if (fourth as Inflater? == null) fourth = Inflater()
                val inflater = fourth as Inflater
                if (packetBuffer.bytesLeft() > 0 && (packetBuffer.data[packetBuffer.position].toInt() and 0xFF) == 0x78 && MediaUtil.inflate(packetBuffer, subsHeader, inflater)) {
                    packetBuffer.wrap(subsHeader.limit, subsHeader.data)
                }
                // Clears only per-sample state; the palette and plane from the idx header persist
                // across calls.
                vobsubData.hasColors = false
                vobsubData.boundingBox = null
                vobsubData.dataOffset0 = -1
                vobsubData.dataOffset1 = -1
                val packetSize = packetBuffer.bytesLeft()
                var subtitle: SubtitleCue? = null
                // The first 2 bytes must equal the whole packet size. If they don't, no cue is
                // made and an empty sequence is delivered.
                if (packetSize >= 2 && packetBuffer.readUnsignedShort() == packetSize) {
                    val originalColors = vobsubData.palette
                    if (originalColors != null && vobsubData.hasPlane) {
                        // Skips the first short's value minus 2 bytes, then reads dataLength.
                        // dataLength bounds the command loop by the reader's absolute position.
                        packetBuffer.skipBytes(packetBuffer.readUnsignedShort() - 2)
                        val dataLength = packetBuffer.readUnsignedShort()
                        val colors = vobsubData.colors
                        // Commands 0 to 2 take no arguments; 3 sets four colors from nibbles, and
                        // 4 sets their alpha, but only after a 3. Command 5 reads the box and 6
                        // reads two RLE data offsets. An unknown byte, or too few remaining bytes,
                        // ends the loop.
                        while (packetBuffer.position < dataLength && packetBuffer.bytesLeft() > 0) {
                            val command = packetBuffer.readUnsignedByte()
                            when (command) {
                                0 -> {}
                                1 -> {}
                                2 -> {}
                                3 -> if (packetBuffer.bytesLeft() >= 2) {
                                    val colorCombination = packetBuffer.readUnsignedByte()
                                    val colorCombination2 = packetBuffer.readUnsignedByte()
                                    // Nibbles map high to low onto colors 3 to 0. For example,
                                    // bytes 0x12 0x34 select palette entries 1, 2, 3 and 4 for
                                    // colors[3], [2], [1] and [0].
                                    colors[3] = VobsubCueState.paletteColor(colorCombination shr 4, originalColors)
                                    colors[2] = VobsubCueState.paletteColor(colorCombination and 0xF, originalColors)
                                    colors[1] = VobsubCueState.paletteColor(colorCombination2 shr 4, originalColors)
                                    colors[0] = VobsubCueState.paletteColor(colorCombination2 and 0xF, originalColors)
                                    vobsubData.hasColors = true
                                } else break
                                4 -> if (packetBuffer.bytesLeft() >= 2 && vobsubData.hasColors) {
                                    val alphaCombination = packetBuffer.readUnsignedByte()
                                    val alphaCombination2 = packetBuffer.readUnsignedByte()
                                    colors[3] = VobsubCueState.withAlpha(colors[3], alphaCombination shr 4)
                                    colors[2] = VobsubCueState.withAlpha(colors[2], alphaCombination and 0xF)
                                    colors[1] = VobsubCueState.withAlpha(colors[1], alphaCombination2 shr 4)
                                    colors[0] = VobsubCueState.withAlpha(colors[0], alphaCombination2 and 0xF)
                                } else break
                                5 -> if (packetBuffer.bytesLeft() >= 6) {
                                    val x1 = packetBuffer.readUnsignedByte()
                                    val x2 = packetBuffer.readUnsignedByte()
                                    val x3 = packetBuffer.readUnsignedByte()
                                    val y1 = packetBuffer.readUnsignedByte()
                                    val y2 = packetBuffer.readUnsignedByte()
                                    val y3 = packetBuffer.readUnsignedByte()
                                    // Each axis packs two 12-bit values into three bytes. For
                                    // example, x bytes 0x00 0x10 0x1F give left 1 and, after
                                    // adding 1, right 32.
                                    vobsubData.boundingBox = Rect(
                                        /* left = */ (x1 shl 4) or (x2 shr 4),
                                        /* top = */ (y1 shl 4) or (y2 shr 4),
                                        /* right = */ (((x2 and 0xF) shl 8) or x3) + 1,
                                        /* bottom = */ (((y2 and 0xF) shl 8) or y3) + 1)
                                } else break
                                6 -> if (packetBuffer.bytesLeft() >= 4) {
                                    vobsubData.dataOffset0 = packetBuffer.readUnsignedShort()
                                    vobsubData.dataOffset1 = packetBuffer.readUnsignedShort()
                                } else break
                                else -> break
                            }
                        }
                    }
                    if (vobsubData.palette != null && vobsubData.hasPlane && vobsubData.hasColors) {
                        val rect2 = vobsubData.boundingBox
                        // A cue needs the palette, the plane, the colors, the box and both
                        // offsets, with the box at least 2×2; otherwise an empty sequence is
                        // delivered.
                        if (rect2 != null && vobsubData.dataOffset0 != -1 && vobsubData.dataOffset1 != -1 && rect2.width() >= 2 && rect2.height() >= 2) {
                            val rect3 = vobsubData.boundingBox!!
                            val width = rect3.width()
                            val colors = IntArray(rect3.height() * width)
                            val scratch = BitReader()
                            packetBuffer.setPosition(vobsubData.dataOffset0)
                            scratch.reset(packetBuffer)
                            // Two RLE passes write into the same pixel array. The first starts at
                            // dataOffset0 with true, the second at dataOffset1 with false.
                            vobsubData.decodeRle(scratch, true, rect3, colors)
                            packetBuffer.setPosition(vobsubData.dataOffset1)
                            scratch.reset(packetBuffer)
                            vobsubData.decodeRle(scratch, false, rect3, colors)
                            val stringRep = Bitmap.createBitmap(colors, rect3.width(), rect3.height(), Bitmap.Config.ARGB_8888)
                            val stringRep2 = rect3.left.toFloat() / vobsubData.planeWidth
                            val stringRep3 = rect3.top.toFloat() / vobsubData.planeHeight
                            val stringRep4 = rect3.width().toFloat() / vobsubData.planeWidth
                            val stringRep5 = rect3.height().toFloat() / vobsubData.planeHeight
                            subtitle = SubtitleCue(null, null, null, stringRep, stringRep3, 0, 0, stringRep2, 0, Int.MIN_VALUE, -Float.MAX_VALUE, stringRep4, stringRep5, false, Color.BLACK, Int.MIN_VALUE, 0.0f, 0)
                        }
                    }
                }
                // Delivers at most one cue, with the times -9223372036854775807 and 5000000.
                out.accept(
                    TimedCues(
                        -9223372036854775807L, 5000000L, if (subtitle != null) ImmutableSeq.of(subtitle) else ArraySeq.EMPTY
                    )
                )
            }
        }
    }

    /**
     * Writes each index's value into the vector in second. That vector is allocated once from
     * initialPosition and reused, so the caller must copy it to keep it.
     */
    override fun interpolateValue(
        playTimeNanos: Long,
        initialPosition: AnimVector,
        targetPosition: AnimVector,
        initialVelocity: AnimVector
    ): AnimVector {
        if (second as AnimVector? == null) {
            second = initialPosition.newInstance()
        }
        val vb = (second as AnimVector).size()
        for (i in 0 until vb) {
            val value = (first as IndexedAnimations).get(i).valueFromNanos(playTimeNanos, initialPosition.get(i), targetPosition.get(i), initialVelocity.get(i))
            (second as AnimVector).set(value, i)
        }
        return second as AnimVector
    }

    /**
     * Writes each index's end velocity into the vector in fourth. That vector is allocated once
     * from initialVelocity and overwritten on every call.
     */
    override fun interpolateEndVelocity(
        initialPosition: AnimVector,
        targetPosition: AnimVector,
        initialVelocity: AnimVector
    ): AnimVector {
        if (fourth as AnimVector? == null) {
            fourth = initialVelocity.newInstance()
        }
        val rb = (fourth as AnimVector).size()
        for (i in 0 until rb) {
            val value = (first as IndexedAnimations).get(i).endVelocity(initialPosition.get(i), targetPosition.get(i), initialVelocity.get(i))
            (fourth as AnimVector).set(value, i)
        }
        return fourth as AnimVector
    }

    /**
     * Under this holder's lock, moves queued calls from second to the running deque in third. A
     * call moves only while fewer than 64 calls run and only if its host has fewer than 5 calls,
     * and its host count is incremented. Calls over the host limit stay queued in order. The calls
     * are handed to the executor after the lock is released.
     */
    fun promoteCalls() {
        val executableCalls = ArrayList<AsyncCall>()
        synchronized(this) {
            val iterator = (second as ArrayDeque<AsyncCall>).iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Example: with 63 running, one more call can be promoted; at 64 the scan stops
                // with the rest still queued.
                if ((third as ArrayDeque<AsyncCall>).size >= 64) break
                if (next.callsPerHost.get() < 5) {
                    iterator.remove()
                    next.callsPerHost.incrementAndGet()
                    executableCalls.add(next)
                    (third as ArrayDeque<AsyncCall>).add(next)
                }
            }
            synchronized(this) { (third as ArrayDeque<*>).size + (fourth as ArrayDeque<*>).size }
        }
        executableCalls.forEach { asyncCall ->
            val executorService = synchronized(this) {
                // The pool is created on first use with zero core threads, no thread cap, a
                // 60-second idle timeout and a SynchronousQueue. As a result, each task runs on an
                // idle thread or a new one.
                if (first as ThreadPoolExecutor? == null) {
                    val timeout = TimeUnit.SECONDS
                    val queue = SynchronousQueue<Runnable>()
                    val threadName = HttpUtil.clientName + " Dispatcher"
                    val threadFactory = NamedThreadFactory(threadName, false)
                    first = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, timeout, queue, threadFactory)
                }
                first as ThreadPoolExecutor
            }
            val call = asyncCall.call
            var success = false
            try {
                try {
                    executorService.execute(asyncCall)
                    success = true
                } catch (e: RejectedExecutionException) {
                    val ioException = InterruptedIOException("executor rejected")
                    ioException.initCause(e)
                    call.noMoreExchanges(ioException)
                    asyncCall.responseCallback.onFailure(call, ioException)
                }
            } finally {
                // Any call not handed to the executor goes back through the client's dispatcher
                // finished.
                if (!success) {
                    call.client.dispatcher.finished(asyncCall)
                }
            }
        }
    }

    /**
     * Double-checked: a completed signal returns without locking. Otherwise the mutex is taken and
     * the state checked again, so concurrent callers run awaitResult once. The mutex is released
     * even if awaitResult throws, and the signal then stays incomplete.
     */
    suspend fun collectAndRun() {
        val flow = second as CompletionSignal
        if (JobCore.STATE.get(flow) !is IncompleteState) return
        val lock = first as SuspendMutex
        lock.acquire()
        try {
            if (JobCore.STATE.get(flow) is IncompleteState) {
                awaitResult()
                flow.complete(Unit)
            }
        } finally {
            lock.release(null)
        }
    }

    /**
     * With fewer than two available candidates, returns the first or null. Otherwise it sorts them
     * and gathers the leading run that shares the first candidate's priority. If that run has one
     * member followed by others, it returns that member. Otherwise it picks within the run by
     * weight.
     */
    fun selectCandidate(candidates: List<*>): Candidate? {
        val cache = third as HashMap<Any?, Candidate>
        val available = filterAvailable(candidates)
        if (available.size < 2) {
            return ListPicks.firstOrDefault(available, null) as Candidate?
        }
        Collections.sort(available, CandidateOrder(1))
        val group = ArrayList<Pair<Any?, Int>>()
        var i = 0
        val priority = available[0].priority
        var j = 0
        while (j < available.size) {
            val candidate = available[j]
            if (priority == candidate.priority) {
                group.add(Pair<Any?, Int>(candidate.id, candidate.weight))
                j++
                continue
            }
            if (group.size == 1) {
                return available[0]
            }
            break
        }
        // The cache key is the list of (id, weight) pairs. The same group always returns its
        // cached pick, and any change in members or weights makes a new pick.
        val cached = cache.get(group)
        if (cached == null) {
            val sameTier = available.subList(0, group.size)
            var totalWeight = 0
            for (k in 0 until sameTier.size) {
                totalWeight += sameTier[k].weight
            }
            // Example: weights 1 and 3 give a total of 4. Target 0 picks the first candidate, and
            // targets 1 to 3 pick the second.
            val target = (fourth as Random).nextInt(totalWeight)
            var cumulative = 0
            var chosen: Candidate?
            // Weighted pick among the candidates of the top priority
            while (true) {
                // Reached only if the target is never below the running total, in which case the
                // last candidate of the tier is chosen.
                if (i >= sameTier.size) {
                    chosen = ListPicks.last(sameTier) as Candidate
                    break
                }
                chosen = sameTier[i]
                cumulative += chosen.weight
                if (target < cumulative) {
                    break
                }
                i++
            }
            cache.put(group, chosen!!)
            return chosen
        }
        return cached
    }

    /**
     * When dispatching, sends the event through the filter with the final flag true, then marks
     * NotDispatching. If first holds no coordinates at that point, it reports a state error and
     * returns before resetting second.
     */
    fun clearPendingLayout(event: PointerEventSnapshot) {
        if (second as DispatchState == DispatchState.Dispatching) {
            val coordinates = first as LayoutCoords?
            if (coordinates == null) {
                Fail.illegalState("layoutCoordinates not set")
                return
            }
            HitDispatch.dispatch(event, coordinates.localToRoot(0L), SingleLambda(28, fourth as InteropFilter), true)
        }
        second = DispatchState.NotDispatching
    }

    /**
     * Returns 2 for every kind.
     */
    override fun resolveTarget(): Int {
        return when (kind) {
            7 -> 2
            else -> 2
        }
    }

    companion object {
        @JvmStatic
        fun removeExpired(now: Long, timeouts: HashMap<Any?, Long>) {
            val expiredKeys = ArrayList<Any?>()
            for ((key, value) in timeouts) {
                if (value <= now) expiredKeys.add(key)
            }
            for (i in expiredKeys.indices) {
                timeouts.remove(expiredKeys[i])
            }
        }

        /**
         * Adds each handler once per holder. A handler with no dispatcher goes to the front of the
         * core's list, is bound to this holder, and the core refreshes. A handler already bound to
         * a dispatcher is reported through Errors.failWith.
         */
        @JvmStatic
        fun register(
            dispatcher: MultiRoleHolder,
            handler: EventHandler
        ) {
            if ((dispatcher.third as LinkedHashSet<Any?>).add(handler)) {
                val core = dispatcher.second as DispatcherCore
                if (handler.dispatcher == null) {
                    core.handlers.addFirst(handler)
                    handler.dispatcher = dispatcher
                    core.refresh()
                    return
                }
                Errors.failWith("Handler '", handler, "' is already registered with a dispatcher")
            }
        }
    }
}
