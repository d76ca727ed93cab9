/*
 * Collects static helpers in one companion object: flow terminal operators that stop early through
 * a collector-owned abort, text formatting and parsing, HTTP header checks, builders for coroutine
 * scopes, channels and buffers, and several composable functions. The composables all follow one
 * composer protocol. Each opens a restart group and folds every argument's change state into a
 * dirty bitmask. It then either skips to the group end or runs its body with remembered values,
 * and finally closes the group and registers a block that replays the call. OutlinedActionButton
 * and TextActionButton resolve their own defaults and then hand everything to ButtonSurface,
 * passing their dirty mask as its changed argument. The only mutable shared state is the
 * companion's cached executor, the cached icon and the lock used by viewModelScope.
 */
package unnamed

import android.content.Context
import android.text.Layout
import android.util.LongSparseArray
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationResponse

import androidx.compose.foundation.layout.FillElement

import java.text.DecimalFormat
import java.util.AbstractList
import java.util.Arrays
import java.util.Collections
import java.util.NoSuchElementException
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted

/**
 * The abstract members each take an owner object, and the casField ones also take an old and a new
 * value and return a Boolean; subclasses supply every body, and nothing in the companion calls
 * them.
 */
abstract class ComposeUtils {

    abstract fun onPairChanged(owner: WaiterNode, pair: WaiterNode?)

    abstract fun setOwnerThread(owner: WaiterNode, thread: Thread?)

    abstract fun casFieldTriple(
        owner: FutureBase,
        oldVal: ListenerNode?,
        newVal: ListenerNode?
    ): Boolean

    abstract fun casFieldObject(
        owner: FutureBase,
        oldVal: Any?,
        newVal: Any?
    ): Boolean

    abstract fun casFieldPair(owner: FutureBase, oldVal: WaiterNode?, newVal: WaiterNode?): Boolean

    /**
     * The var fields are static caches filled lazily by the getters below; the val fields are
     * built once when the class is initialised and shared by all callers.
     */
    companion object {
        /**
         * Null until the first read of executor, which creates it under that getter's lock; the
         * same instance is returned from then on, and nothing here shuts it down.
         */
        @JvmField
        var backgroundExecutor: ExecutorService? = null

        /**
         * Holds the icon built by CloudDownload_gmdRounded; null until that getter first runs.
         */
        @JvmField
        var cloudDownloadIcon: VectorIcon? = null

        @JvmField
        var sharedIcon: VectorIcon? = null

        @JvmField
        var cachedFlag: Boolean? = null

        @JvmField
        val minusOne = BiasValue(-1.0f)

        @JvmField
        val plusOne = BiasValue(1.0f)

        @JvmField
        val firstTransform = ComposableBlock(ContentLambdas(0), false, 169247228)

        @JvmField
        val secondTransform = ComposableBlock(ContentLambdas(1), false, 1344886835)

        @JvmField
        val thirdTransform = ComposableBlock(ExtraContentLambdas(1), false, 1073289145)

        @JvmField
        val defaultBuffer = BufferSpec(8)

        /**
         * Each white point is an x, y chromaticity pair, and the third coordinate follows as z = 1
         * - x - y; for the D65 pair that is 1 - 0.31271 - 0.32902 = 0.35827.
         */
        @JvmField
        val whitePointC = WhitePointXy(0.31006f, 0.31616f)

        @JvmField
        val whitePointD50 = WhitePointXy(0.34567f, 0.3585f)

        @JvmField
        val whitePointD60 = WhitePointXy(0.32168f, 0.33767f)

        @JvmField
        val whitePointD65 = WhitePointXy(0.31271f, 0.32902f)

        /**
         * Reference white as three tristimulus components, with the middle one normalised to 1.0
         * so the other two are relative to it.
         */
        @JvmField
        val xyzWhiteReference = floatArrayOf(0.964212f, 1.0f, 0.825188f)

        @JvmField
        val wifiOnlyKey = PreferenceKey("wifi_only")

        @JvmField
        val completionNotificationsKey = PreferenceKey("completion_notifications")

        @JvmField
        val preferredQualityKey = PreferenceKey("preferred_quality")

        @JvmField
        val downloadIdsKey = PreferenceKey("download_ids")

        @JvmField
        val downloadSourceUrlsKey = PreferenceKey("download_source_urls")

        /**
         * Shared zero-length array; having no elements it cannot be changed, so one instance can
         * stand in for every empty result.
         */
        @JvmField
        val emptyLongArray = LongArray(0)

        /**
         * Monitor held by viewModelScope so that looking up a scope and inserting one happen as a
         * single step; two threads asking for the same view model's scope get the same object.
         */
        @JvmField
        val viewModelLock = SyncLock(4)

        /**
         * Suspends until the first element the predicate accepts, returns it and stops collecting;
         * fails with NoSuchElementException when nothing matches.
         */
        @JvmStatic
        suspend fun Flow<Any?>.firstMatching(predicate: Function2<*, *, *>): Any? {
            // NULL_MARKER seeds the result instead of null, so a matching element that is itself
            // null is still returned rather than reported as missing.
            val nullMarker = CoreSupport.NULL_MARKER
            val result = Ref.ObjectRef<Any?>()
            result.element = nullMarker
            val collector = CollectorAdapter(2, predicate, result)
            try {
                collect(collector)
            } catch (e: FlowAbortedException) {
                // Only an abort owned by this collector is the expected early stop and is
                // swallowed; an abort from another collector, such as an outer firstMatching whose
                // flow contains this call, is rethrown so it reaches its own caller.
                if (e.owner !== collector) {
                    throw e
                }
            }
            val value = result.element
            // A surviving marker means no element matched, which includes the empty-flow case.
            if (value === nullMarker) {
                throw NoSuchElementException(
                    "Expected at least one element matching the predicate $predicate"
                )
            }
            return value
        }

        /**
         * Turns a byte count into a short human-readable size string.
         */
        @JvmStatic
        fun formatFileSize(bytes: Long?): String {
            // Null, zero and negative sizes all print Unknown rather than a number.
            if (bytes == null || bytes <= 0) return "Unknown"
            // The pattern keeps at most two fraction digits and drops trailing zeros; a
            // DecimalFormat built this way uses the default locale's decimal separator and
            // half-even rounding.
            val df = DecimalFormat("#.##")
            // Units are powers of 1024, checked from largest down, so the first threshold reached
            // picks the unit: 1536 gives 1.5 KB, 1048576 gives 1 MB, 5368709120 gives 5 GB, and
            // 500 gives 500 B with no fraction.
            return (
                    if (bytes.toDouble() >= 1.073741824E9) df.format(bytes
                        .toDouble() / 1.073741824E9
                    ) + " GB" else if (bytes
                        .toDouble() >= 1048576.0
                ) df.format(bytes.toDouble() / 1048576.0) + " MB" else if (bytes
                        .toDouble() >= 1024.0
                ) df.format(bytes.toDouble() / 1024.0) + " KB" else "$bytes B"
                    )
        }

        @JvmStatic
        fun formatDuration(millis: Long): String {
            // Integer division drops partial seconds and minutes never roll over into hours:
            // 125999 ms is 125 s and prints 2:05, while 3725000 ms prints 62:05.
            val totalSeconds = millis / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return String.format("%d:%02d", minutes, seconds)
        }

        @JvmStatic
        fun bytesToInt(
            read1: Byte,
            read2: Byte,
            read3: Byte,
            read4: Byte
        ): Int {
            // Big-endian: read1 becomes the top byte and read4 the bottom one. Masking each byte
            // with 255 stops a negative byte's sign extension from filling the higher bits. Bytes
            // 0x01, 0x02, 0x03, 0x04 give 0x01020304, and a first byte of 0xFF gives a negative
            // result.
            return read4.toInt() and 255 or (read3.toInt() and 255 shl 8) or (read2.toInt() and 255 shl 16) or (read1.toInt() and 255 shl 24)
        }

        @JvmStatic
        @get:Synchronized
        val executor: Executor
            get() {
                // The getter is synchronized, so the null check and the creation run as one step
                // and this getter only ever creates one executor; being single-threaded, it runs
                // submitted tasks one at a time in submission order.
                if (backgroundExecutor == null) {
                    backgroundExecutor = Executors.newSingleThreadExecutor(
                        NamedThreadFactory("ExoPlayer:BackgroundExecutor", 1)
                    )
                }
                return backgroundExecutor as ExecutorService
            }

        @JvmStatic
        val CloudDownload_gmdRounded: VectorIcon
            get() {
                // Not guarded by a lock: two threads reading the icon for the first time at once
                // may each build one, and the field keeps whichever was stored last.
                val cached = cloudDownloadIcon
                if (cached != null) {
                    return cached
                }
                // Calls whose names end in Relative move from the current point; the others use
                // absolute coordinates in the builder's viewport units.
                val builder = VectorIconBuilder("Rounded.CloudDownload", false)
                val fill = SolidColorBrush(ColorValue.BLACK)
                val path = VectorPathBuilder(1)
                path.moveTo(19.35f, 10.04f)
                path.curveTo(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
                path.curveTo(9.11f, 4.0f, 6.6f, 5.64f, 5.35f, 8.04f)
                path.curveTo(2.34f, 8.36f, 0.0f, 10.91f, 0.0f, 14.0f)
                path.curveToRelative(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
                path.horizontalLineToRelative(13.0f)
                path.curveToRelative(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                path.curveToRelative(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
                path.close()
                // Second closed subpath, traced from (17,13): down-left to (12.35,17.65), a small
                // curve to (11.64,17.65), a line to (7,13), then (10,13), up to (10,9), across to
                // (14,9), down to (14,13) and back to (17,13). This gives a downward-pointing
                // arrow inside the first outline.
                path.moveTo(17.0f, 13.0f)
                path.lineToRelative(-4.65f, 4.65f)
                path.curveToRelative(-0.2f, 0.2f, -0.51f, 0.2f, -0.71f, 0.0f)
                path.lineTo(7.0f, 13.0f)
                path.horizontalLineToRelative(3.0f)
                path.verticalLineTo(9.0f)
                path.horizontalLineToRelative(4.0f)
                path.verticalLineToRelative(4.0f)
                path.horizontalLineToRelative(3.0f)
                path.close()
                // Both subpaths go in as one node list with a single fill, so they are drawn as
                // one path.
                VectorIconBuilder.addPath(builder, path.nodes, fill)
                val icon = builder.build()
                // Stored before returning so later reads get this same instance without rebuilding
                // it.
                cloudDownloadIcon = icon
                return icon
            }

        /**
         * Copies the values of a StringSetHolder into a new array.
         */
        @JvmStatic
        fun toStringArray(source: StringCollectionSource): Array<String> {
            // Because of the cast, only StringSetHolder instances are accepted; any other
            // StringCollectionSource throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return (source as StringSetHolder).values.toTypedArray()
        }

        /**
         * Finds the line for a text offset and decides, using downstream, which neighbouring line
         * an offset that sits exactly on a line boundary belongs to.
         */
        @JvmStatic
        fun adjustLineForOffset(layout: Layout, offset: Int, downstream: Boolean): Int {
            // Offsets at or before the start map to the first line, and offsets at or past the
            // text end map to the last line, so getLineForOffset only ever sees offsets strictly
            // inside the text.
            if (offset <= 0) return 0
            if (offset >= layout.text.length) return layout.lineCount - 1

            val line = layout.getLineForOffset(offset)
            val lineStart = layout.getLineStart(line)
            val lineEnd = layout.getLineEnd(line)
            if (lineStart == offset || lineEnd == offset) {
                if (lineStart == offset) {
                    if (downstream) return line - 1
                } else {
                    if (!downstream) return line + 1
                }
            }
            return line
        }

        /**
         * Returns the coroutine scope stored on this view model, creating and registering it on
         * the first call.
         */
        @JvmStatic
        fun viewModelScope(viewModel: ViewModelBase): CloseableScope {
            // The lock covers the whole get-or-create step, so concurrent callers never register
            // two scopes under the key.
            return synchronized(viewModelLock) {
                // The scope is found again by this exact key string, so the lookup and the
                // addCloseable call below must use the same string.
                var scope = viewModel.getCloseable(
                    "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"
                ) as CloseableScope?
                if (scope == null) {
                    // Prefer the immediate main dispatcher when one is available
                    var context: CoroutineContext = EmptyCoroutineContext
                    // Dispatchers.Main throws these errors where no main dispatcher is available,
                    // for example in plain JVM tests; the scope then falls back to an empty
                    // context instead of failing.
                    try {
                        context = Dispatchers.Main.immediate
                    } catch (e: NotImplementedError) {
                    } catch (e: IllegalStateException) {
                    }
                    // A supervisor job lets one child coroutine fail without cancelling its
                    // siblings or the scope itself.
                    scope = CloseableScope(context.plus(JobFactory.supervisorJob()))
                    viewModel.addCloseable(
                        "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
                        scope
                    )
                }
                scope
            }
        }

        /**
         * Looks up a key in parallel sorted arrays: hashes is kept sorted with equal hashes next
         * to each other, header is the hash being searched, and o must match a key by equals.
         * Returns the key's index, or a negative encoded insertion point.
         */
        @JvmStatic
        fun findValueIndex(set: ArraySetState, o: Any?, header: Int): Int {
            val mSize = set.size

            if (mSize == 0) return -1

            val index: Int
            try {
                // An IndexOutOfBoundsException here means hashes is shorter than size, which the
                // code treats as a concurrent change and reports through ErrorHelpers.
                index = LayoutSupport.binarySearch(mSize, header, set.hashes)
            } catch (ignore: IndexOutOfBoundsException) {
                ErrorHelpers.concurrentModification()
                return 0
            }

            // A negative result is the binary search's encoded insertion point; it is passed
            // through unchanged because no key has this hash.
            if (index < 0) return index
            if (o == set.keys[index]) return index // Quick check for common case

            // Search for a matching key after index
            var end = index + 1
            while (end < mSize && set.hashes[end] == header) {
                if (o == set.keys[end]) return end
                end++
            }

            // Search for a matching key before index
            var i = index - 1
            while (i >= 0 && set.hashes[i] == header) {
                if (o == set.keys[i]) return i
                i--
            }
            // Example: hashes [3,5,5,5,9], header 5, and the search lands on 2. The forward scan
            // checks 3 and stops at 4, the backward scan checks 1 and stops at 0, and with no
            // equal key the result is 4.inv() = -5. A caller decoding that inserts at 4, just
            // after the run of equal hashes.
            return end.inv()
        }

        /**
         * Half-open range: start is checked and end is not; when start >= end nothing is searched
         * and -1 is returned. Only the first matching index is returned.
         */
        @JvmStatic
        fun indexOfInt(array: IntArray, key: Int, start: Int, end: Int): Int {
            for (i in start..<end) if (array[i] == key) return i
            return -1
        }

        /**
         * Asks the node's coordinator to invalidate its layer.
         */
        @JvmStatic
        fun invalidateLayerIfAttached(delegate: NodeDelegate) {
            // The cast assumes every NodeDelegate passed in is a ModifierNodeImpl; detached nodes
            // are left alone, so requireCoordinator is only called for attached ones.
            if ((delegate as ModifierNodeImpl).node.isAttached) {
                CoreSupport.requireCoordinator(delegate, 1).invalidateLayer()
            }
        }

        /**
         * A scope whose context has no job always counts as active; only a job can report
         * otherwise, which is why ensureJob adds one.
         */
        @JvmStatic
        val CoroutineScope.isActive: Boolean
            get() {
                val job = context().get(ContextKeys.JOB)
                if (job != null) {
                    return job.isActive()
                }
                return true
            }

        /**
         * Builds a mutable ArrayList holding the given elements, with spare room to grow.
         */
        @JvmStatic
        fun newArrayListOf(vararg elements: Any?): ArrayList<Any?> {
            val length = elements.size
            MiscSupport.checkNonNegative("arraySize", length)
            // The capacity is n + 5 + n/10, computed in Long and clamped to Int: twenty elements
            // give 20 + 5 + 2 = 27 slots, and the clamp keeps the sum from overflowing for sizes
            // near Int.MAX_VALUE.
            val capacity = (length + 5L + length / 10).toIntClamped()
            val list = ArrayList<Any?>(capacity)
            Collections.addAll(list, *elements)
            return list
        }

        /**
         * Builds a HeaderList from alternating names and values after trimming and validating
         * every entry.
         */
        @JvmStatic
        fun headersOf(vararg namesAndValues: String?): HeaderList? {
            // An odd count means some name lacks its value, so the call is rejected.
            if (namesAndValues.size % 2 != 0) {
                ErrorHelpers.illegalArgument("Expected alternating header names and values")
                return null
            }

            // Make a defensive copy and clean it up.
            @Suppress("UNCHECKED_CAST")
            val namesAndValues = namesAndValues.clone() as Array<String?>

            for (i in namesAndValues.indices) {
                val value = namesAndValues[i]
                // Any null entry rejects the whole call before any pair is validated.
                if (value == null) {
                    ErrorHelpers.illegalArgument("Headers cannot be null")
                    return null
                }

                // String.trim removes leading and trailing characters up to and including the
                // space, so " text/html " becomes "text/html". Trimming runs before validation, so
                // surrounding whitespace never fails the checks.
                namesAndValues[i] = value.trim()
            }

            // Check for malformed headers.
            for (i in namesAndValues.indices step 2) {
                // The !! cannot fail, because the loop above returned on any null; each pair's
                // name is checked before its value.
                val name = namesAndValues[i]!!
                val value = namesAndValues[i + 1]!!
                checkHeaderName(name)
                checkHeaderValue(value, name)
            }

            // The cast holds because every slot was refilled with a trimmed non-null string above.
            @Suppress("UNCHECKED_CAST")
            return HeaderList(namesAndValues as Array<String>)
        }

        /**
         * A FailedState becomes a failure result carrying its cause; every other value, including
         * null, is returned unchanged.
         */
        @JvmStatic
        fun unwrapFailure(state: Any?): Any? {
            return if (state is FailedState) ResultSupport.createFailure(state.cause) else state
        }

        /**
         * Saturates instead of wrapping: 3000000000L gives 2147483647 and -3000000000L gives
         * -2147483648, whereas toInt alone would turn 3000000000L into -1294967296.
         */
        @JvmStatic
        fun Long.toIntClamped(): Int {
            return when {
                this > Int.MAX_VALUE -> Int.MAX_VALUE
                this < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> this.toInt()
            }
        }

        /**
         * Starts a coroutine in scope that shares flow into a state holding the latest value, and
         * returns that state wrapped in ReadonlyState.
         */
        @JvmStatic
        fun toStateFlow(
            flow: Flow<Any?>,
            scope: ContextScope,
            started: SharingStarted,
            initialValue: Float?
        ): ReadonlyState {
            val config = SharingConfig(14, flow, EmptyCoroutineContext)
            // The state starts at initialValue, so readers see that value before the upstream
            // emits anything.
            val state = StateFlows.create(initialValue)
            val sharingContext = config.context
            val upstream = config.upstream
            // Eager sharing starts with default dispatch; every other strategy starts
            // undispatched, so the sharing coroutine runs in the caller's thread until its first
            // suspension.
            val start = if (started == SharingStarted.Eagerly) {
                CoroutineStart.DEFAULT
            } else {
                CoroutineStart.UNDISPATCHED
            }
            val block = SharingLaunchBlock(started, upstream, state, initialValue, null, 5)
            val context = ScopeSupport.newContext(scope, sharingContext)
            val coroutine: BaseCoroutine = if (start == CoroutineStart.LAZY) {
                LazyCoroutine(context, block)
            } else {
                StandaloneCoroutine(context, true)
            }
            // The coroutine is both the one started and the receiver handed to block, and its
            // context joins the scope's context with the sharing context.
            coroutine.start(start, coroutine, block)
            return ReadonlyState(state)
        }

        /**
         * Converts a collection of numbers to a primitive IntArray.
         */
        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray {
            // An IntArrayView, such as one returned by asIntList, has just its start-to-end range
            // copied, with no boxing per element.
            if (collection is IntArrayView) {
                return Arrays.copyOfRange(collection.array, collection.start, collection.end)
            }
            val values = collection.toTypedArray()
            val length = values.size
            val result = IntArray(length)
            for (i in 0 until length) {
                // Other collections are read as Numbers and narrowed with toInt, so a Long
                // 5000000000 becomes 705032704 and a Double 2.9 becomes 2; a null or non-Number
                // element makes the cast throw.
                result[i] = (values[i] as Number).toInt()
            }
            return result
        }

        /**
         * RandomAccess lists get the indexed wrapper, so get(i) stays direct; all other lists, and
         * a null list (null is not RandomAccess), get the sequential wrapper.
         */
        @JvmStatic
        fun mapNullable(list: List<*>?, mapping: ElementMapper): AbstractList<*> {
            if (list is java.util.RandomAccess) {
                return TransformedList(list, mapping)
            }
            return TransformedSequentialList(list, mapping)
        }

        /**
         * Parses an optional leading minus followed by digits into a Long and keeps the result
         * only if it fits in Int; any other input returns null. "", "-" and "12a" give null,
         * "-2147483648" gives Int.MIN_VALUE, and "2147483648" parses but fails the range check.
         */
        @JvmStatic
        fun parseIntOrNull(text: String): Int? {
            var parsed: Long? = null
            run parse@{
                if (text.isEmpty()) return@parse
                val negative = text[0] == '-'
                var index = if (negative) 1 else 0
                if (index == text.length) return@parse
                val first = text[index++]
                // Characters at U+0080 or above are rejected at once; all others are looked up in
                // DigitTable.VALUES and accepted only when the entry is 0 to 9.
                val firstDigit = if (first < '\u0080') DigitTable.VALUES[first.code].toInt() else -1
                if (firstDigit < 0 || firstDigit >= 10) return@parse
                // Accumulate negatively so that Long.MIN_VALUE can be represented
                var accum = -firstDigit.toLong()
                while (index < text.length) {
                    val ch = text[index++]
                    val digit = if (ch < '\u0080') DigitTable.VALUES[ch.code].toInt() else -1
                    // -922337203685477580 is Long.MIN_VALUE / 10, so once accum is below it the
                    // multiplication would overflow; testing first keeps accum exact.
                    if (digit < 0 || digit >= 10 || accum < -922337203685477580L) return@parse
                    accum *= 10L
                    // After the multiplication, subtracting digit must not go below
                    // Long.MIN_VALUE, hence the comparison with Long.MIN_VALUE + digit.
                    if (accum < Long.MIN_VALUE + digit) return@parse
                    accum -= digit
                }
                if (negative) {
                    parsed = accum
                    return@parse
                }
                // A positive input that reaches Long.MIN_VALUE has no positive Long counterpart,
                // so it is rejected rather than negated.
                if (accum == Long.MIN_VALUE) return@parse
                parsed = -accum
            }
            val value = parsed
            // The round trip through toInt rejects values outside Int range: 2147483648 turns into
            // -2147483648 as an Int, no longer equals the Long, and yields null.
            if (value != null && value == value.toInt().toLong()) {
                return value.toInt()
            }
            return null
        }

        /**
         * Draws one option row inside a container with OptionRowContent. A locked row gets no
         * click handling; otherwise a tap calls onSelect through a remembered lambda built from
         * onSelect and selected.
         */
        @JvmStatic
        fun SelectableOptionRow(
            option: OptionItem?,
            selected: Boolean,
            locked: Boolean,
            onSelect: Function1<*, *>?,
            composer: GroupComposer,
            changed: Int
        ) {
            // The group is opened first so the composer can match this call to its stored slots;
            // every path below ends it exactly once, at endRestartGroup.
            composer.startRestartGroup(439148156)
            // Each argument owns a three-bit slot: option at 2/4, selected at 16/32, locked at
            // 128/256 and onSelect at 1024/2048. The lower value means the composer saw the same
            // argument, the higher one a changed argument, and what the caller already knew
            // arrives in changed.
            val dirty = (if (composer.changedValue(option)) 4 else 2) or changed or
                    (if (composer.changedBoolean(selected)) 32 else 16) or
                    (if (composer.changedBoolean(locked)) 256 else 128) or
                    (if (composer.changedInstance(onSelect)) 2048 else 1024)
            // The body runs when bit 0 is set or when the masked bits differ from 0x492, the
            // pattern in which all four slots read same; otherwise the previous output is kept by
            // skipping.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                var modifier: UiModifier = EmptyModifier.INSTANCE
                // Locked and unlocked rows use different replace-group keys, so the remembered
                // click lambda only lives in the unlocked group and cannot be handed to a locked
                // row.
                if (locked) {
                    composer.startReplaceGroup(1114589700)
                } else {
                    composer.startReplaceGroup(1114590469)
                    // The click lambda is rebuilt when onSelect's slot reads exactly 2048 or
                    // selected's slot reads exactly 32, because it captures both; otherwise the
                    // remembered lambda is reused.
                    val invalid = (if ((dirty and 0x1c00) == 2048) 1 else 0) or
                            (if ((dirty and 0x70) != 32) 0 else 1)
                    var onClick = composer.rememberedValue()
                    if (invalid != 0 || onClick === RememberSlots.EMPTY) {
                        onClick = SelectClickLambda(onSelect, selected, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    modifier = androidx.compose.foundation.ClickableKt.clickableWithDefaults(modifier, false, null, onClick as Function0<*>, 7)
                }
                // Closes whichever replace group was opened above before the container is emitted.
                composer.end(false)
                // The row content is remembered as one composable block under a fixed key, built
                // from the current selected, onSelect, locked and option.
                ContainerLayouts.container(
                    modifier,
                    MiscSupport.rememberComposable(-17310824, OptionRowContent(selected, onSelect, locked, option), composer),
                    composer,
                    48,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
            // A scope comes back only when the composer may need to re-run this call; the block
            // records the original arguments and changed so that a later recomposition replays it.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SelectableRowRestart(option, selected, locked, onSelect, changed)
            }
        }

        /**
         * Renders the downloads list as a lazy column fed by a remembered item builder; nothing is
         * emitted while state.data is null.
         */
        @JvmStatic
        fun DownloadList(
            state: DownloadsScreenState,
            onItemSelected: Function1<*, *>,
            onStartAll: Function0<*>,
            onPauseAll: Function0<*>,
            onRemoveSelected: Function0<*>,
            onClearCompleted: Function0<*>,
            composer: GroupComposer,
            changed: Int
        ) {
            composer.startRestartGroup(1276383670)
            // Six slots in argument order, from state at 2/4 up to onClearCompleted at
            // 65536/131072.
            val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or
                    (if (composer.changedInstance(onItemSelected)) 32 else 16) or
                    (if (composer.changedInstance(onStartAll)) 256 else 128) or
                    (if (composer.changedInstance(onPauseAll)) 2048 else 1024) or
                    (if (composer.changedInstance(onRemoveSelected)) 16384 else 8192) or
                    (if (composer.changedInstance(onClearCompleted)) 131072 else 65536)
            // 0x12493 against 74898 (0x12492) lets the body skip only when all six slots read same
            // and bit 0 is clear.
            if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                val data = state.data
                // With no data the function closes its group and returns before emitting anything,
                // registering a restart block so a later recomposition calls it again; returning
                // here also keeps the group from being ended a second time at the bottom.
                if (data == null) {
                    val scope = composer.endRestartGroup()
                    if (scope != null) {
                        scope.updateBlock = DownloadListRestart(
                            state, onItemSelected, onStartAll, onPauseAll, onRemoveSelected, onClearCompleted, changed, 0
                        )
                        return
                    }
                    return
                }
                val selected = state.selectedIds
                val count = selected.size
                val active = state.activeDownload
                // running is true only for an active download whose isRunning reports true.
                val running = active != null && active.isRunning()
                val fillModifier: FillElement = androidx.compose.foundation.layout.SizeKt.fillWholeMaxSize
                val padding = PaddingSpec(20.0f, 20.0f, 20.0f, 40.0f)
                val spacing = SpacedArrangement(16.0f)
                // Boolean or does not short-circuit, so every changed* call here runs on each
                // pass; the composer reads its stored values in call order, and leaving one out
                // would misalign the rest. Only the derived data, count, active, running and
                // selection are compared, not state itself, because these are what the builder
                // captures.
                val invalid = ((dirty and 0x70) == 32) or
                        (((dirty and 0x380) == 256) or
                                (composer.changedInstance(data) or composer.changedInt(count) or
                                        composer.changedValue(active) or composer.changedBoolean(running)) or
                                ((dirty and 0x1c00) == 2048) or ((0xe000 and dirty) == 16384) or
                                composer.changedInstance(selected)) or
                        ((dirty and 0x70000) == 131072)
                // The builder is rebuilt whenever invalid is true; otherwise the remembered
                // builder is passed again, so the list receives the same content lambda.
                var items = composer.rememberedValue()
                if (invalid || items === RememberSlots.EMPTY) {
                    val builder = DownloadListItems(
                        active, data, count, running, onStartAll, onPauseAll, onRemoveSelected,
                        selected, onItemSelected, onClearCompleted
                    )
                    composer.updateRememberedValue(builder)
                    items = builder
                }
                // Fills the whole available size with fixed padding and 16 units between items;
                // the remembered builder supplies the items.
                ListLayouts.lazyColumn(
                    fillModifier, null, padding, spacing, null, null, false,
                    items as Function1<*, *>, composer, 24966
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = DownloadListRestart(
                    state, onItemSelected, onStartAll, onPauseAll, onRemoveSelected, onClearCompleted, changed, 1
                )
            }
        }

        // DownloadScreenContent calls the batch panel by this name.
        @JvmStatic
        fun ContentPanel(state: DownloadsScreenState, onItemSelected: Function1<*, *>, onStartAll: Function0<*>, onPauseAll: Function0<*>, onRemoveSelected: Function0<*>, onClearCompleted: Function0<*>, composer: GroupComposer, changed: Int) =
            DownloadList(state, onItemSelected, onStartAll, onPauseAll, onRemoveSelected, onClearCompleted, composer, changed)

        /**
         * Draws a button surface. It resolves arguments the caller left out, picks enabled or
         * disabled colours, optionally animates elevation from hover and press interactions, and
         * provides the content colour and absolute elevation to its content.
         */
        @JvmStatic
        fun ButtonSurface(
            onClick: Function0<*>?,
            modifier: UiModifier?,
            enabled: Boolean,
            shape: ShapeSpec?,
            colors: ButtonColorSet?,
            elevation: ElevationSpec?,
            border: BorderSpec?,
            contentPadding: PaddingSpec?,
            content: Function3<*, *, *, *>?,
            composer: GroupComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(650121315)
            // Bits in defaults mark arguments the caller left out: 2 modifier, 4 enabled, 8 shape,
            // 0x10 colors, 0x20 elevation, 0x40 border, 0x80 contentPadding, and 0x100 one more
            // slot that is always compared against null. A slot that changed already fills is
            // trusted and not compared again.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(onClick)) 4 else 2) or changed
            } else {
                changed
            }
            val modifierDefault = defaults and 2
            var currentModifier = modifier
            if (modifierDefault != 0) {
                // A left-out modifier, enabled, border, padding or last slot gets both of its slot
                // bits set (0x30, 0x180 and so on), so it never counts as changed; shape, colors
                // and elevation are still compared unless their default bit is set.
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedValue(modifier)) 32 else 16)
            }
            val enabledDefault = defaults and 4
            var currentEnabled = enabled
            if (enabledDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedBoolean(enabled)) 256 else 128)
            }
            var currentShape = shape
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if ((defaults and 8) == 0 && composer.changedValue(shape)) 2048 else 1024)
            }
            var currentColors = colors
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if ((defaults and 0x10) == 0 && composer.changedValue(colors)) 16384 else 8192)
            }
            var currentElevation = elevation
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if ((defaults and 0x20) == 0 && composer.changedValue(elevation)) 131072 else 65536)
            }
            val borderDefault = defaults and 0x40
            var currentBorder = border
            if (borderDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.changedValue(border)) 1048576 else 524288)
            }
            val paddingDefault = defaults and 0x80
            if (paddingDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.changedValue(contentPadding)) 8388608 else 4194304)
            }
            if ((defaults and 0x100) != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.changedValue(null)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 536870912 else 268435456)
            }
            // restartPadding is what the restart block replays: the caller's padding when the body
            // is skipped, the resolved padding otherwise. The body is skipped only when all ten
            // slots read same and the composer allows skipping.
            val restartPadding: PaddingSpec?
            if ((dirty and 0x12492493) == 306783378 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                restartPadding = contentPadding
            } else {
                // Defaults are resolved inside their own group. When bit 0 of changed is set and
                // the stored defaults are still valid, the previous values stand, and the shape,
                // colors and elevation slots are cleared so they no longer read as known.
                composer.startDefaults()
                val resolvedPadding: PaddingSpec?
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    if ((defaults and 8) != 0) {
                        dirty = dirty and 0x1c00.inv()
                    }
                    if ((defaults and 0x10) != 0) {
                        dirty = dirty and 0xe000.inv()
                    }
                    dirty = if ((defaults and 0x20) != 0) dirty and 0x70000.inv() else dirty
                    resolvedPadding = contentPadding
                } else {
                    // Fresh defaults: an empty modifier, enabled true, a shape from ShapeTokens,
                    // colours from the current palette, a new ElevationSpec, no border and the
                    // standard content padding. The slot bits of computed values are cleared so
                    // later checks do not treat them as unchanged.
                    if (modifierDefault != 0) {
                        currentModifier = EmptyModifier.INSTANCE
                    }
                    if (enabledDefault != 0) {
                        currentEnabled = true
                    }
                    if ((defaults and 8) != 0) {
                        currentShape = ShapeTokens.resolve(5, composer)
                        dirty = dirty and 0x1c00.inv()
                    }
                    if ((defaults and 0x10) != 0) {
                        currentColors = ButtonStyleDefaults.buttonColors(composer.consume(Palettes.LOCAL) as ColorPalette)
                        dirty = dirty and 0xe000.inv()
                    }
                    if ((defaults and 0x20) != 0) {
                        currentElevation = ElevationSpec()
                        dirty = 0x70000.inv() and dirty
                    }
                    if (borderDefault != 0) {
                        currentBorder = null
                    }
                    resolvedPadding = if (paddingDefault != 0) ButtonStyleDefaults.CONTENT_PADDING else contentPadding
                }
                composer.endDefaults()
                composer.startReplaceGroup(-239156623)
                // The interaction source is created once per call site and kept across
                // recompositions, so press and hover state survive.
                var interactionSource = composer.rememberedValue()
                val empty = RememberSlots.EMPTY
                if (interactionSource === empty) {
                    interactionSource = InteractionStates()
                    composer.updateRememberedValue(interactionSource)
                }
                val interactions = interactionSource as InteractionStates
                composer.end(false)
                val containerColor = if (currentEnabled) {
                    // The !! means colours must end up non-null, either passed in or filled by the
                    // 0x10 default; a null passed without that bit throws here.
                    currentColors!!.containerColor
                } else {
                    currentColors!!.disabledContainerColor
                }
                val contentColor = if (currentEnabled) {
                    currentColors.contentColor
                } else {
                    currentColors.disabledContentColor
                }
                composer.startReplaceGroup(-239150048)
                val animation: AnimationState?
                if (currentElevation == null) {
                    animation = null
                } else {
                    // Moves the enabled slot from bits 7–9 down to 1–3 and the elevation slot from
                    // bits 16–18 down to 7–9, so the tests in invalid can read them at fixed
                    // positions. For example, an enabled slot of 256 (changed) becomes 4, and
                    // (elevationBits and 6) == 4 then rebuilds the animate block.
                    val elevationBits = (dirty shr 9 and 0x380) or (dirty shr 6 and 0xe)
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = InteractionList()
                        composer.updateRememberedValue(remembered)
                    }
                    val interactionList = remembered as InteractionList
                    val sourceChanged = composer.changedValue(interactions)
                    var collectBlock = composer.rememberedValue()
                    // The collect block is rebuilt only when the interaction source differs, and
                    // the effect keyed on interactions uses it to fill interactionList.
                    if (sourceChanged || collectBlock === empty) {
                        collectBlock = InteractionCollectBlock(interactions, interactionList, null, 0)
                        composer.updateRememberedValue(collectBlock)
                    }
                    EffectSupport.launchedEffect(composer, interactions, collectBlock as Function2<*, *, *>)
                    // The most recent interaction sets the target: 1.0 only when the button is
                    // enabled and that interaction is a HoverEnter; a disabled button, no
                    // interaction, a Press or any other kind gives 0.0.
                    val interaction = CollectionSupport.lastOrNull(interactionList) as InteractionEvent?
                    val target = if (!currentEnabled || interaction is Press || interaction !is HoverEnter) {
                        0.0f
                    } else {
                        1.0f
                    }
                    var animatable = composer.rememberedValue()
                    // The animatable is created once with the first target; later targets reach it
                    // only through the effect below.
                    if (animatable === empty) {
                        animatable = AnimatedValue(DpValue(target), VectorConverters.DP, null, 12)
                        composer.updateRememberedValue(animatable)
                    }
                    val animated = animatable as AnimatedValue
                    val targetDp = DpValue(target)
                    val invalid = composer.changedInstance(animated) or composer.changedFloat(target) or
                            (((elevationBits and 0xe xor 6) > 4 && composer.changedBoolean(currentEnabled)) || (elevationBits and 6) == 4) or
                            (if (((elevationBits and 0x380 xor 0x180) <= 256 || !composer.changedValue(currentElevation)) &&
                                (elevationBits and 0x180) != 256) false else true) or
                            composer.changedInstance(interaction)
                    var animateBlock = composer.rememberedValue()
                    // A change in any compared input remembers a new animate block; the effect is
                    // keyed on targetDp, so a new target value relaunches it.
                    if (invalid || animateBlock === empty) {
                        animateBlock = ElevationAnimateBlock(animated, target, currentEnabled, currentElevation, interaction, null)
                        composer.updateRememberedValue(animateBlock)
                    }
                    EffectSupport.launchedEffect(composer, targetDp, animateBlock as Function2<*, *, *>)
                    animation = animated.animationState
                }
                composer.end(false)
                val elevationValue = if (animation != null) (animation.valueState.value as DpValue).value else 0.0f
                val semanticsModifier = SemanticsSupport.semantics(currentModifier, false, SemanticsLambdas.BUTTON_ROLE)
                restartPadding = resolvedPadding
                val contentBlock = MiscSupport.rememberComposable(
                    956488494, ButtonContentBlock(contentColor, resolvedPadding, content), composer
                )
                val absoluteElevationLocal = ElevationLocals.ABSOLUTE
                // Adds 0.0 to the inherited absolute elevation; the result is provided below
                // together with the content colour, so nested content reads both.
                val absoluteElevation = (composer.consume(absoluteElevationLocal) as DpValue).value + 0.0f
                val provided = arrayOf<ProvidedEntry>(
                    ContentColorLocals.LOCAL.provides(ColorValue(contentColor)),
                    absoluteElevationLocal.provides(DpValue(absoluteElevation))
                )
                ProviderSupport.provideValues(
                    provided,
                    MiscSupport.rememberComposable(
                        1279702876,
                        SurfaceContentBlock(
                            semanticsModifier, currentShape, containerColor, absoluteElevation, currentBorder,
                            interactions, currentEnabled, onClick, elevationValue, contentBlock
                        ),
                        composer
                    ),
                    composer,
                    56
                )
            }
            // The restart block gets the resolved values together with the original changed and
            // defaults, so a replay goes through the same default handling again.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ButtonSurfaceRestart(
                    onClick, currentModifier, currentEnabled, currentShape, currentColors, currentElevation,
                    currentBorder, restartPadding, content, changed, defaults
                )
            }
        }

        /**
         * Picks a channel implementation from a capacity and an overflow policy, either of which
         * may be marked as left out in defaults.
         */
        @JvmStatic
        fun createChannel(capacity: Int, defaults: Int, onBufferOverflow: BufferOverflow?): BufferedChannelImpl? {
            var size = capacity
            var overflow = onBufferOverflow
            // Bit 1 of defaults means capacity was left out and becomes 0 (rendezvous); bit 2
            // means the overflow policy was left out and becomes SUSPEND.
            if ((defaults and 1) != 0) {
                size = 0
            }
            val suspend = BufferOverflow.SUSPEND
            if ((defaults and 2) != 0) {
                overflow = suspend
            }
            // Channel.BUFFERED and Channel.CONFLATED are negative sentinels and RENDEZVOUS is 0.
            // BUFFERED with SUSPEND uses the default buffer size. BUFFERED or RENDEZVOUS with any
            // other policy becomes a ConflatedChannelImpl with capacity 1 and that policy.
            return when (size) {
                Channel.BUFFERED -> {
                    if (overflow === suspend) {
                        BufferedChannelImpl(ChannelFactory.DEFAULT_CAPACITY)
                    } else {
                        ConflatedChannelImpl(1, overflow)
                    }
                }

                Channel.CONFLATED -> {
                    // CONFLATED is expressed as capacity 1 with DROP_OLDEST; combining it with an
                    // explicit non-suspending policy is rejected through ErrorHelpers.
                    if (overflow === suspend) {
                        ConflatedChannelImpl(1, BufferOverflow.DROP_OLDEST)
                    } else {
                        ErrorHelpers.illegalArgument(
                            "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                        )
                        null
                    }
                }

                Channel.RENDEZVOUS -> {
                    if (overflow === suspend)
                        BufferedChannelImpl(0)
                    else
                        ConflatedChannelImpl(1, overflow)
                }

                // Int.MAX_VALUE ignores the overflow policy entirely and always gets the
                // suspending implementation.
                Int.MAX_VALUE -> BufferedChannelImpl(Int.MAX_VALUE)

                else -> {
                    // Any other capacity keeps its size: the suspending implementation for
                    // SUSPEND, and ConflatedChannelImpl with that size and policy otherwise.
                    if (overflow === suspend) {
                        BufferedChannelImpl(size)
                    } else ConflatedChannelImpl(size, overflow)
                }
            }
        }

        /**
         * Collections.singleton gives a one-element set that cannot be modified.
         */
        @JvmStatic
        fun singletonSet(element: String): StringSetHolder {
            return StringSetHolder(
                Objects.requireNonNull(
                    Collections.singleton(element)
                )
            )
        }

        /**
         * A fresh JobImpl is added only when the context has none, so an existing job is kept; the
         * resulting scope always has a job for isActive and cancelScope to use.
         */
        @JvmStatic
        fun CoroutineContext.ensureJob(): ContextScope {
            return ContextScope(
                if (this.get(ContextKeys.JOB) == null) this.plus(
                    JobImpl(null)
                ) else this
            )
        }

        /**
         * Returns a new ScalePair on each call rather than a shared instance.
         */
        @JvmStatic
        fun unitScale(): ScalePair {
            return ScalePair(1.0f, 1.0f)
        }

        /**
         * Lays out a vertical lazy list. It builds and remembers the item provider, semantics
         * state, measure policy and beyond-bounds state from state and the other inputs, then
         * hands them to lazyLayout inside a scrolling container.
         */
        @JvmStatic
        fun LazyListLayout(
            modifier: UiModifier?,
            state: ListState?,
            contentPadding: PaddingSpec?,
            flingBehavior: FlingSpec?,
            userScrollEnabled: Boolean,
            horizontalAlignment: HorizontalAlignmentSpec?,
            verticalArrangement: VerticalArrangementSpec?,
            content: Function1<*, *>?,
            composer: GroupComposer,
            changed: Int,
            changed1: Int
        ) {
            composer.startRestartGroup(620764179)
            // changed holds ten slots: modifier, state, contentPadding, two constant booleans
            // (false, then true), flingBehavior, userScrollEnabled, one slot forced static
            // (0xc00000), horizontalAlignment and verticalArrangement. changed1 adds two slots
            // forced static (0x36) and content at 128/256.
            var flags = if ((changed and 6) == 0) {
                (if (composer.changedValue(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                flags = flags or (if (composer.changedValue(state)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                flags = flags or (if (composer.changedValue(contentPadding)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                // The constants are compared as well, so the composer's stored values stay in the
                // same order on every pass; after the first pass, comparing false with false reads
                // same.
                flags = flags or (if (composer.changedBoolean(false)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                flags = flags or (if (composer.changedBoolean(true)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                flags = flags or (if (composer.changedValue(flingBehavior)) 131072 else 65536)
            }
            var dirty = (if ((changed and 0x180000) == 0) {
                flags or (if (composer.changedBoolean(userScrollEnabled)) 1048576 else 524288)
            } else {
                flags
            }) or 0xc00000
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.changedValue(horizontalAlignment)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.changedValue(verticalArrangement)) 536870912 else 268435456)
            }
            val extraFlags = changed1 or 0x36
            val dirtyExtra = if ((changed1 and 0x180) == 0) {
                extraFlags or (if (composer.changedInstance(content)) 256 else 128)
            } else {
                extraFlags
            }
            // Skipping requires both masks to show every slot as same (0x12492492 and 0x92) and
            // the composer to allow it.
            if ((dirty and 0x12492493) == 306783378 && (dirtyExtra and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val stateBits = dirty shr 3 and 0xe
                val providerBits = stateBits or (dirtyExtra shr 3 and 0x70)
                // content is held through rememberUpdated so the remembered provider below can
                // read the latest content without being rebuilt each time it changes.
                val latestContent = StateSupport.rememberUpdated(content, composer)
                // The checks below share one pattern. A slot's bits masked to 0xe and XORed with 6
                // exceed 4 when the slot is 0 (uncertain, giving 6) or carries the top bit, and
                // such a slot is compared afresh. A slot reading 2 (same) gives 4 and is not
                // compared, and a slot reading 4 is already known changed. Here only state's slot,
                // moved down by shr 3, decides.
                val providerInvalid = if (((providerBits and 0xe xor 6) > 4 && composer.changedValue(state)) ||
                    (providerBits and 6) == 4) 1 else 0
                var itemProvider = composer.rememberedValue()
                val empty = RememberSlots.EMPTY
                if (providerInvalid != 0 || itemProvider === empty) {
                    // Both range bounds start at Int.MAX_VALUE and are handed to the provider
                    // lambda together with the derived content.
                    val rangeHolder = NearestRangeHolder()
                    rangeHolder.first = MutableIntHolder(Int.MAX_VALUE)
                    rangeHolder.second = MutableIntHolder(Int.MAX_VALUE)
                    val policy = EqualityPolicies.REFERENTIAL
                    val contentLambda = LatestContentLambda(latestContent, 2)
                    val valueType = DerivedValueSource::class.java
                    // The content and the provider are derived states compared by reference, so a
                    // new provider value counts only when the computed object is a different
                    // instance.
                    val intervalContent = DerivedState(contentLambda, policy)
                    val providerLambda = ItemProviderLambda(intervalContent, state, rangeHolder, 3)
                    val providerState = DerivedState(providerLambda, policy)
                    // The remembered object is a property reference to the derived provider
                    // state's value getter, and it serves as the item provider source below.
                    itemProvider = StateValueReference(0, 0, valueType, providerState, "value", "getValue()Ljava/lang/Object;")
                    composer.updateRememberedValue(itemProvider)
                }
                val providerSource = itemProvider as ItemProviderSource
                // The semantics state is rebuilt when state's slot, or the slot of the constant
                // true argument (moved down by shr 9), calls for it.
                val semanticsBits = stateBits or (dirty shr 9 and 0x70)
                val semanticsStateChanged = if (((semanticsBits and 0xe xor 6) > 4 && composer.changedValue(state)) ||
                    (semanticsBits and 6) == 4) 1 else 0
                val semanticsInvalid = (if (((semanticsBits and 0x70 xor 0x30) > 32 && composer.changedBoolean(true)) ||
                    (semanticsBits and 0x30) == 32) 1 else 0) or semanticsStateChanged
                var semanticsState = composer.rememberedValue()
                if (semanticsInvalid != 0 || semanticsState === empty) {
                    semanticsState = ListSemanticsState(state)
                    composer.updateRememberedValue(semanticsState)
                }
                val listSemantics = semanticsState as ListSemanticsState
                var scopeHolder = composer.rememberedValue()
                // The coroutine scope is created once and kept in a ScopeHolder, so recompositions
                // reuse the same scope.
                if (scopeHolder === empty) {
                    val createdScope = EffectSupport.createCompositionScope(composer)
                    val holder = ScopeHolder(createdScope)
                    composer.updateRememberedValue(holder)
                    scopeHolder = holder
                }
                val coroutineScope = (scopeHolder as ScopeHolder).scope
                val graphics = composer.consume(LocalKeys.GRAPHICS) as GraphicsContextRef
                // flagEnabled is the negation of the FLAG local; both it and the graphics context
                // take part in the measure policy's invalidation.
                val flagEnabled = !(composer.consume(LocalKeys.FLAG) as Boolean)
                val reverseBits = dirty and 0x1c00
                val shiftedDirty = dirty shr 6
                val shiftedExtra = dirtyExtra shl 21
                // policyBits regroups slots from both masks into one layout so each input can be
                // tested at its own position; for example, horizontalAlignment's bits 25–27 of
                // dirty, shifted by 6, land in bits 19–21.
                val policyBits = (dirty and 0xfff0) or (shiftedDirty and 0x70000) or (shiftedDirty and 0x380000) or
                        (shiftedExtra and 0x1c00000) or (shiftedExtra and 0xe000000) or (dirty and 0x70000000)
                val policyInvalid = (((policyBits and 0x70 xor 0x30) > 32 && composer.changedValue(state)) || (policyBits and 0x30) == 32) or
                        (((policyBits and 0x380 xor 0x180) > 256 && composer.changedValue(contentPadding)) || (policyBits and 0x180) == 256) or
                        (((policyBits and 0x1c00 xor 0xc00) > 2048 && composer.changedBoolean(false)) || (policyBits and 0xc00) == 2048) or
                        (((0xe000 and policyBits xor 0x6000) > 16384 && composer.changedBoolean(true)) || (policyBits and 0x6000) == 16384) or
                        (((policyBits and 0x380000 xor 0x180000) > 1048576 && composer.changedValue(horizontalAlignment)) || (policyBits and 0x180000) == 1048576) or
                        ((policyBits and 0x1c00000 xor 0xc00000) > 8388608 && composer.changedValue(null)) or
                        ((policyBits and 0xe000000 xor 0x6000000) > 67108864 && composer.changedValue(null)) or
                        (((policyBits and 0x70000000 xor 0x30000000) > 536870912 && composer.changedValue(verticalArrangement)) || (policyBits and 0x30000000) == 536870912) or
                        composer.changedValue(graphics) or composer.changedBoolean(flagEnabled)
                var measurePolicy = composer.rememberedValue()
                // The measure policy captures state, padding, provider, arrangement, alignment,
                // scope, graphics and the flag, so a change in any compared input produces a new
                // policy.
                if (policyInvalid || measurePolicy === empty) {
                    measurePolicy = MeasurePolicyBlock(
                        state, contentPadding, providerSource, verticalArrangement, flagEnabled,
                        coroutineScope, graphics, horizontalAlignment
                    )
                    composer.updateRememberedValue(measurePolicy)
                }
                val policy = measurePolicy as Function2<*, *, *>
                // modifier and state must be non-null, or the !! throws; the state's remeasurement
                // and await-layout modifiers are chained after the caller's modifier.
                val baseModifier = modifier!!.then(state!!.remeasurementModifier).then(state.awaitLayoutModifier)
                val orientation = AxisOrientation.Vertical
                var layoutModifier = androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsKt.lazyLayoutSemantics(
                    baseModifier, providerSource, listSemantics, orientation, userScrollEnabled
                )
                val boundsBits = stateBits or (dirty shr 18 and 0x70)
                val boundsStateChanged = if (((boundsBits and 0xe xor 6) > 4 && composer.changedValue(state)) ||
                    (boundsBits and 6) == 4) 1 else 0
                val boundsInvalid = (if ((boundsBits and 0x70 xor 0x30) > 32 && composer.changedInt(0)) 1 else 0) or
                        boundsStateChanged
                var boundsState = composer.rememberedValue()
                if (boundsInvalid != 0 || boundsState === empty) {
                    boundsState = BeyondBoundsState(state)
                    composer.updateRememberedValue(boundsState)
                }
                val beyondBoundsState = boundsState as BeyondBoundsState
                val boundsInfo = state.beyondBoundsInfo
                val layoutDirection = composer.consume(LocalKeys.LAYOUT_DIRECTION) as LayoutDirectionRef
                // beyondBits combines reverseBits and the horizontal-alignment slot with 0x200,
                // for the element check below.
                val beyondBits = 0x200 or reverseBits or (dirty and 0x380000)
                // The two branches use different group keys, so the remembered beyond-bounds
                // element is only found while scrolling is enabled; with scrolling disabled, no
                // element is added.
                if (!userScrollEnabled) {
                    composer.startReplaceGroup(-1890658823)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1890632411)
                    val elementInvalid = composer.changedValue(beyondBoundsState) or composer.changedValue(boundsInfo) or
                            (if (((beyondBits and 0x1c00 xor 0xc00) <= 2048 || !composer.changedBoolean(false)) &&
                                (beyondBits and 0xc00) != 2048) false else true) or
                            composer.changedValue(layoutDirection) or composer.changedValue(orientation)
                    var element = composer.rememberedValue()
                    if (elementInvalid || element === empty) {
                        element = BeyondBoundsElement(beyondBoundsState, boundsInfo, layoutDirection, orientation)
                        composer.updateRememberedValue(element)
                    }
                    layoutModifier = layoutModifier.then(element as BeyondBoundsElement)
                    composer.end(false)
                }
                // The scrolling container wraps the semantics modifier, the optional beyond-bounds
                // element and the item animator's modifier, and receives the state, vertical
                // orientation, fling behaviour and interaction source.
                LayoutSupport.lazyLayout(
                    providerSource,
                    ScrollSupport.scrollingContainer(
                        layoutModifier.then(state.itemAnimator.modifier), state, orientation, userScrollEnabled,
                        flingBehavior, state.interactionSource, composer
                    ),
                    state.prefetchState,
                    policy,
                    composer,
                    0
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = LayoutRestart(
                    modifier, state, contentPadding, flingBehavior, userScrollEnabled,
                    horizontalAlignment, verticalArrangement, content, changed, changed1
                )
            }
        }

        /**
         * Outlined button: resolves its defaults, including a palette-coloured 1-unit border, then
         * delegates drawing to ButtonSurface.
         */
        @JvmStatic
        fun OutlinedActionButton(
            onClick: Function0<*>?,
            modifier: UiModifier?,
            enabled: Boolean,
            shape: ShapeSpec?,
            colors: ButtonColorSet?,
            border: BorderSpec?,
            contentPadding: PaddingSpec?,
            content: ComposableBlock?,
            composer: GroupComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-1694808287)
            // Unlike ButtonSurface, onClick and enabled are compared even when changed already
            // fills their slots, and shape and colours are always compared unless defaulted.
            var flags = changed or (if (composer.changedInstance(onClick)) 4 else 2)
            val modifierDefault = defaults and 2
            var currentModifier = modifier
            if (modifierDefault != 0) {
                flags = flags or 0x30
            } else if ((changed and 0x30) == 0) {
                flags = flags or (if (composer.changedValue(modifier)) 32 else 16)
            }
            val enabledDefault = defaults and 4
            var currentEnabled = enabled
            val withEnabled = if (enabledDefault != 0) {
                flags or 0x180
            } else {
                flags or (if (composer.changedBoolean(enabled)) 256 else 128)
            }
            var currentShape = shape
            val shapeBits = if ((defaults and 8) == 0 && composer.changedValue(shape)) 2048 else 1024
            val withShape = withEnabled or shapeBits
            var currentColors = colors
            val colorBits = if ((defaults and 0x10) == 0 && composer.changedValue(colors)) 16384 else 8192
            // 0x30000 marks the elevation slot static because this button passes no elevation;
            // 0x6000000 below does the same for ButtonSurface's last compared slot.
            var dirty = withShape or colorBits or 0x30000
            var currentBorder = border
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if ((defaults and 0x40) == 0 && composer.changedValue(border)) 1048576 else 524288)
            }
            val paddingDefault = defaults and 0x80
            var currentPadding = contentPadding
            if (paddingDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.changedValue(contentPadding)) 8388608 else 4194304)
            }
            var resolvedDirty = dirty or 0x6000000
            if ((0x12492493 and resolvedDirty) == 306783378 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    if ((defaults and 8) != 0) {
                        resolvedDirty = resolvedDirty and 0x1c00.inv()
                    }
                    if ((defaults and 0x10) != 0) {
                        resolvedDirty = resolvedDirty and 0xe000.inv()
                    }
                    resolvedDirty = if ((defaults and 0x40) != 0) resolvedDirty and 0x380000.inv() else resolvedDirty
                } else {
                    currentModifier = if (modifierDefault != 0) EmptyModifier.INSTANCE else currentModifier
                    if (enabledDefault != 0) {
                        currentEnabled = true
                    }
                    if ((defaults and 8) != 0) {
                        currentShape = ShapeTokens.resolve(5, composer)
                        resolvedDirty = resolvedDirty and 0x1c00.inv()
                    }
                    if ((defaults and 0x10) != 0) {
                        currentColors = ButtonStyleDefaults.outlinedButtonColors(composer.consume(Palettes.LOCAL) as ColorPalette)
                        resolvedDirty = resolvedDirty and 0xe000.inv()
                    }
                    // The default border is a 1-unit stroke in a palette token colour, at alpha
                    // 0.12 when disabled; the enabled flag read here is the resolved one, so a
                    // defaulted enabled counts as true.
                    if ((defaults and 0x40) != 0) {
                        val borderColor: Long
                        if (currentEnabled) {
                            composer.startReplaceGroup(-855870548)
                            borderColor = Palettes.tokenColor(24, composer)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-855783004)
                            borderColor = ColorValue.withAlpha(0.12f, Palettes.tokenColor(24, composer))
                            composer.end(false)
                        }
                        currentBorder = ProviderSupport.borderStroke(1.0f, borderColor)
                        resolvedDirty = resolvedDirty and 0x380000.inv()
                    }
                    currentPadding = if (paddingDefault != 0) ButtonStyleDefaults.CONTENT_PADDING else currentPadding
                }
                composer.endDefaults()
                // Everything is resolved here, so ButtonSurface receives defaults 0 and applies
                // none of its own. The mask passed as its changed has bits 0 and 31 cleared and
                // its slots filled, so ButtonSurface trusts those slots instead of comparing
                // again. Elevation is null, so no elevation animation runs.
                ButtonSurface(
                    onClick, currentModifier, currentEnabled, currentShape, currentColors, null, currentBorder,
                    currentPadding, content, composer, resolvedDirty and 0x7ffffffe, 0
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = LayoutRestart(
                    onClick, currentModifier, currentEnabled, currentShape, currentColors, currentBorder,
                    currentPadding, content, changed, defaults
                )
            }
        }

        /**
         * Text button: resolves its defaults, with colours cached on the palette, then delegates
         * to ButtonSurface with no border and no elevation.
         */
        @JvmStatic
        fun TextActionButton(
            onClick: Function0<*>?,
            modifier: UiModifier?,
            enabled: Boolean,
            shape: ShapeSpec?,
            colors: ButtonColorSet?,
            contentPadding: PaddingSpec?,
            content: Function3<*, *, *, *>?,
            composer: GroupComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-2106428362)
            var flags = if ((changed and 6) == 0) {
                (if (composer.changedInstance(onClick)) 4 else 2) or changed
            } else {
                changed
            }
            val modifierDefault = defaults and 2
            var currentModifier = modifier
            if (modifierDefault != 0) {
                flags = flags or 0x30
            } else if ((changed and 0x30) == 0) {
                flags = flags or (if (composer.changedValue(modifier)) 32 else 16)
            }
            val enabledDefault = defaults and 4
            var currentEnabled = enabled
            if (enabledDefault != 0) {
                flags = flags or 0x180
            } else if ((changed and 0x180) == 0) {
                flags = flags or (if (composer.changedBoolean(enabled)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                // The shape slot is always marked 0x400 (same) because shape is never compared
                // here; 0x6db0000 below marks the elevation, border, padding and last
                // ButtonSurface slots as static.
                flags = flags or 0x400
            }
            var currentColors = colors
            if ((changed and 0x6000) == 0) {
                flags = flags or (if ((defaults and 0x10) == 0 && composer.changedValue(colors)) 16384 else 8192)
            }
            var dirty = flags or 0x6db0000
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 536870912 else 268435456)
            }
            val currentShape: ShapeSpec?
            val currentPadding: PaddingSpec?
            if ((0x12492493 and dirty) == 306783378 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                currentShape = shape
                currentPadding = contentPadding
            } else {
                composer.startDefaults()
                val resolvedDirty: Int
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    // On the reuse path the shape slot is cleared, and so is the colours slot when
                    // colours were defaulted, so ButtonSurface compares them itself.
                    resolvedDirty = if ((defaults and 0x10) != 0) dirty and 0xfc00.inv() else dirty and 0x1c00.inv()
                    currentPadding = contentPadding
                    currentShape = shape
                } else {
                    currentModifier = if (modifierDefault != 0) EmptyModifier.INSTANCE else currentModifier
                    currentEnabled = if (enabledDefault != 0) true else currentEnabled
                    // When defaults are computed, the shape always comes from ShapeTokens and the
                    // padding from TEXT_PADDING, whatever the caller passed; modifier and enabled
                    // follow their own default bits.
                    currentShape = ShapeTokens.resolve(5, composer)
                    var withDefaults = dirty and 0x1c00.inv()
                    if ((defaults and 0x10) != 0) {
                        val palette = composer.consume(Palettes.LOCAL) as ColorPalette
                        // The default text-button colours are built once per palette and cached on
                        // it, so later text buttons using that palette share the object; two
                        // entries are transparent, and one is a scheme colour at alpha 0.38.
                        currentColors = palette.cachedTextButtonColors
                        if (currentColors == null) {
                            val transparent = ColorValue.TRANSPARENT
                            currentColors = ButtonColorSet(
                                transparent,
                                Palettes.fromScheme(palette, 26),
                                transparent,
                                ColorValue.withAlpha(0.38f, Palettes.fromScheme(palette, 18))
                            )
                            palette.cachedTextButtonColors = currentColors
                        }
                        withDefaults = dirty and 0xfc00.inv()
                    }
                    resolvedDirty = withDefaults
                    currentPadding = ButtonStyleDefaults.TEXT_PADDING
                }
                composer.endDefaults()
                // As in OutlinedActionButton, elevation and border are null and defaults is 0, so
                // ButtonSurface draws a surface with zero animated elevation, no border and the
                // values resolved here.
                ButtonSurface(
                    onClick, currentModifier, currentEnabled, currentShape, currentColors, null, null,
                    currentPadding, content, composer, resolvedDirty and 0x7ffffffe, 0
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = TextActionRestart(
                    onClick, currentModifier, currentEnabled, currentShape, currentColors,
                    currentPadding, content, changed, defaults
                )
            }
        }

        /**
         * With no arguments, returns the shared immutable empty list; otherwise returns an
         * IntArrayView over the whole argument array, which toIntArray recognises and copies by
         * range.
         */
        @JvmStatic
        fun asIntList(vararg values: Int): List<*> {
            if (values.isEmpty()) {
                return Collections.EMPTY_LIST
            }
            return IntArrayView(0, values.size, values)
        }

        /**
         * Adds a buffer of the given capacity between the flow and its collector.
         */
        @JvmStatic
        fun withBuffer(flow: Flow<Any?>, capacity: Int): Flow<Any?>? {
            // Accepts zero and positive sizes plus the two negative sentinels BUFFERED and
            // CONFLATED; any other negative value is rejected through ErrorHelpers.
            if (capacity < 0 && capacity != Channel.BUFFERED && capacity != Channel.CONFLATED) {
                ErrorHelpers.requireFailed(
                    "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity"
                )
                return null
            }
            var size = capacity
            val overflow: BufferOverflow
            // CONFLATED becomes zero extra capacity with DROP_OLDEST, and every other size
            // suspends on a full buffer: CONFLATED passes (0, DROP_OLDEST) on, while 64 passes
            // (64, SUSPEND).
            if (size == Channel.CONFLATED) {
                size = 0
                overflow = BufferOverflow.DROP_OLDEST
            } else {
                overflow = BufferOverflow.SUSPEND
            }
            val fusible = flow is FusibleFlowSource
            val context = EmptyCoroutineContext
            // A fusible flow is asked to fuse the settings into itself instead of being wrapped in
            // another BufferedFlow layer.
            if (fusible) {
                return (flow as FusibleFlowSource).fuse(context, size, overflow)
            }
            return BufferedFlow(flow, context, size, overflow)
        }

        /**
         * Cancels the job in the scope's context with the given cause; a scope without a job is
         * reported as an illegal state instead, so scopes built by ensureJob can always be
         * cancelled here.
         */
        @JvmStatic
        fun CoroutineScope.cancelScope(cause: CancellationException?) {
            val job = context().get(ContextKeys.JOB)
            if (job != null) {
                job.cancel(cause)
                return
            }
            StateErrors.illegalState("Scope cannot be cancelled because it does not have a job: ", this)
        }

        /**
         * Collects the flow into collector and returns an upstream failure instead of throwing it,
         * while still rethrowing failures raised by the collector or by cancellation of the
         * current job.
         */
        @JvmStatic
        suspend fun Flow<Any?>.catchFailure(collector: ValueCollector): Throwable? {
            // The adapter receives downstreamFailure, and any Throwable it stores there is treated
            // below as a failure raised by collector.
            val downstreamFailure = Ref.ObjectRef<Any?>()
            val failure: Throwable
            try {
                collect(CollectorAdapter(0, collector, downstreamFailure))
                // Normal completion means nothing failed, so null is returned.
                return null
            } catch (e: Throwable) {
                failure = e
            }
            // Order of the decision: a failure identical to the recorded downstream one is
            // rethrown as is; so is one equal to the current job's cancellation exception; with
            // nothing recorded, the failure is returned to the caller as the upstream error.
            val downstream = downstreamFailure.element as Throwable?
            if (downstream == null || downstream != failure) {
                val job = coroutineContext.get(ContextKeys.JOB)
                val cancellation = if (job != null && job.isCancelled()) job.cancellationException() else null
                if (cancellation == null || cancellation != failure) {
                    if (downstream == null) {
                        return failure
                    }
                    // When a downstream error and a different failure both exist, the
                    // non-cancellation one is thrown: a cancellation is attached as suppressed to
                    // the downstream error, and otherwise the downstream error is attached to the
                    // failure.
                    if (failure is CancellationException) {
                        ScopeSupport.addSuppressed(downstream, failure)
                        throw downstream
                    }
                    ScopeSupport.addSuppressed(failure, downstream)
                    throw failure
                }
            }
            throw failure
        }

        /**
         * Only printable ASCII from '!' (0x21) to '~' (0x7e) is allowed, so spaces, control
         * characters, DEL and non-ASCII fail, and only the first bad character is reported. For
         * example, "X Token" fails with 0x20 at index 1. An empty name is rejected separately.
         */
        @JvmStatic
        fun checkHeaderName(s: String) {
            if (s.isNotEmpty()) {
                val length = s.length
                for (i in 0 until length) {
                    val c = s[i]
                    if (c < '!' || c >= '\u007f') {
                        ErrorHelpers.requireFailed(
                            HttpSupport.format("Unexpected char %#04x at %d in header name: %s", c.code, i, s)
                        )
                        break
                    }
                }
            } else {
                ErrorHelpers.illegalArgument("name is empty")
            }
        }

        @JvmStatic
        fun checkHeaderValue(s1: String, name: String) {
            val length = s1.length
            for (i in 0 until length) {
                val c = s1[i]
                if (c.code <= 0x1f && c.code != 0x9 || c.code >= 0x7f) {
                    ErrorHelpers.requireFailed(
                        HttpSupport.format("Unexpected char %#04x at %d in %s value", c.code, i, name) +
                                (if (HttpSupport.isSensitiveHeader(name)) "" else ": $s1")
                    )
                    return
                }
            }
        }

        /**
         * The round trip catches truncation: 2147483648L becomes -2147483648, no longer equals the
         * input, and fails the argument check with the value in the message.
         */
        @JvmStatic
        fun checkedToInt(value: Long): Int {
            val result = value.toInt()
            ResultSupport.checkArgument(result.toLong() == value, "Out of range: %s", value)
            return result
        }

        /**
         * The scope coroutine is built from the caller's continuation and its context, and is
         * passed both as the coroutine and as the receiver of block.
         */
        @JvmStatic
        fun runScoped(block: Function2<*, *, *>, continuation: Continuation<Any?>): Any? {
            val scope = ScopedCoroutine(continuation, continuation.getContext())
            return ResultSupport.startUndispatched(scope, scope, block)
        }

        /**
         * Memory and disk caches are wrapped in LazyValue around factories that share the builder
         * instead of being built here; the two differ only in the index passed to
         * LoaderCacheFactory.
         */
        @JvmStatic
        fun buildLoader(context: Context): ImageLoaderImpl {
            val builder = ContextBuilder(context, 12)
            val appContext = builder.context as Context
            val loaderDefaults = builder.defaults as LoaderDefaults
            val memoryCache = LazyValue(LoaderCacheFactory(0, builder))
            val diskCache = LazyValue(LoaderCacheFactory(1, builder))
            val callFactory = LazyValue(IndexedProvider(8))
            val empty = emptyList<Any?>()
            // All five component lists are the same empty list, so the loader starts with no extra
            // components.
            val components = ComponentSet(empty, empty, empty, empty, empty)
            val options = builder.options as LoaderOptions
            return ImageLoaderImpl(appContext, loaderDefaults, memoryCache, diskCache, callFactory, components, options)
        }

        /**
         * Each response is matched to a semantics node by its key narrowed with toInt; a missing
         * response, translated value, text, node entry, node or action skips that key without
         * error.
         */
        @JvmStatic
        fun applyTranslationResponses(
            host: TranslationHost,
            responses: LongSparseArray<*>
        ) {
            val size: Int = responses.size()
            for (i in 0 until size) {
                val virtualChildId: Long = responses.keyAt(i)
                val translationResponse = responses.get(virtualChildId) as ViewTranslationResponse?

                if (translationResponse != null) {
                    val translatedValue: TranslationResponseValue? =
                        TranslationCompat.getTranslatedValue(translationResponse)

                    if (translatedValue != null) {
                        val text = translatedValue.text
                        if (text != null) {
                            val entry = host.currentSemanticsNodes().nodeAt(virtualChildId.toInt()) as SemanticsNodeEntry?
                            if (entry != null) {
                                val semanticsNode = entry.node
                                if (semanticsNode != null) {
                                    val actionEntry = semanticsNode.config.props.get(
                                        SemanticsActionKeys.SET_TEXT_SUBSTITUTION
                                    ) as AccessibilityActionEntry?
                                    if (actionEntry != null) {
                                        // The translated text is applied through the node's
                                        // text-substitution action, wrapped as AnnotatedText;
                                        // nothing else on the node changes.
                                        @Suppress("UNCHECKED_CAST")
                                        val action = actionEntry.action as Function1<Any?, Any?>?
                                        action?.invoke(AnnotatedText(text.toString()))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Labels follow the enum's declaration order through ordinal, so reordering the
         * DownloadStatus constants changes which label each status gets; an ordinal above 4 goes
         * to noWhenBranch.
         */
        @JvmStatic
        fun statusLabel(status: DownloadStatus): String? {
            return when (status.ordinal) {
                0 -> "Queued"
                1 -> "Downloading"
                2 -> "Completed"
                3 -> "Failed"
                4 -> "Paused"
                else -> {
                    ErrorHelpers.noWhenBranch()
                    null
                }
            }
        }

        /**
         * Unlike cancelScope, passes the scope's context on without first checking that it holds a
         * job.
         */
        @JvmStatic
        fun cancelChildJobs(scope: CoroutineScope) {
            JobTreeSupport.cancelChildren(scope.context())
        }

        /**
         * Same early-stop scheme as firstMatching without a predicate: the first element is
         * returned even when it is null, and an empty flow is reported as having no element
         * through CollectionErrors.
         */
        @JvmStatic
        suspend fun Flow<Any?>.firstValue(): Any? {
            val nullMarker = CoreSupport.NULL_MARKER
            val result = Ref.ObjectRef<Any?>()
            result.element = nullMarker
            val collector = FirstValueCollector(2, result)
            try {
                collect(collector)
            } catch (e: FlowAbortedException) {
                if (e.owner !== collector) {
                    throw e
                }
            }
            val value = result.element
            if (value !== nullMarker) {
                return value
            }
            CollectionErrors.noSuchElement("Expected at least one element")
            return null
        }
    }
}
