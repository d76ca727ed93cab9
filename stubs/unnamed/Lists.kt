// Stand-in for Compose foundation lazy lists (LazyColumn, LazyList internals, LazyLayout): the stand-in composes EVERY item
// in order under one "List" node; measuring, prefetch and beyond-bounds pieces are kept as plain holders.
@file:Suppress("UNCHECKED_CAST")
package unnamed


/** LazyListScope (and its interval content): the items the list block declared. */
class ListScope {
    class Interval(val count: Int, val key: ((Int) -> Any?)?, val content: (UiComposer, Int) -> Unit)

    @JvmField val intervals = ArrayList<Interval>()

    fun item(key: Any? = null, content: (UiComposer) -> Unit) {
        intervals.add(Interval(1, key?.let { k -> { _: Int -> k } }) { c, _ -> content(c) })
    }

    fun items(count: Int, key: ((Int) -> Any)? = null, content: (UiComposer, Int) -> Unit) {
        intervals.add(Interval(count, key, content))
    }
}

/** LazyColumn. */
object ListLayouts {
    @JvmStatic
    fun lazyColumn(
        modifier: UiModifier, state: ListState?, contentPadding: PaddingSpec?, arrangement: VerticalArrangementSpec?,
        alignment: HorizontalAlignmentSpec?, fling: FlingSpec?, userScrollEnabled: Boolean, content: Function1<*, *>,
        composer: UiComposer, changed: Int
    ) {
        composer.startReplaceGroup(-740714857)
        var listState = composer.rememberedValue()
        if (listState === ComposerSlots.EMPTY) {
            listState = state ?: ListState()
            composer.updateRememberedValue(listState)
        }
        ComposeUtils.LazyListLayout(
            modifier, state ?: listState as ListState, contentPadding, fling, userScrollEnabled, alignment, arrangement,
            content, composer, 0, 0
        )
        composer.endReplaceGroup(false)
    }
}

/** LazyListState: the modifiers and helpers LazyList reads from it. */
class ListState {
    @JvmField val remeasurementModifier: UiModifier = EmptyModifier.INSTANCE
    @JvmField val awaitLayoutModifier: UiModifier = EmptyModifier.INSTANCE
    @JvmField val beyondBoundsInfo = Any()
    @JvmField val itemAnimator = ItemAnimator()
    @JvmField val prefetchState = Any()
    @JvmField val interactionSource = InteractionStates()

    class ItemAnimator {
        @JvmField val modifier: UiModifier = EmptyModifier.INSTANCE
    }
}

/** FlingBehavior. */
open class FlingSpec

/** Orientation. */
enum class AxisOrientation { Vertical, Horizontal }

/** GraphicsContext as the locals give it. */
class GraphicsContextRef

/** LazyItemScopeImpl's nearest-range holders. */
class NearestRangeHolder {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
}

/** The State class literal of the derived item provider. */
class DerivedValueSource

/** Item provider as a Function0. */
interface ItemProviderSource : Function0<Any?>

/** Property reference `providerState::value`: reads the state's value. */
class StateValueReference(
    flags: Int, arity: Int, owner: Class<*>?, @JvmField val receiver: Any?, name: String, signature: String
) : ItemProviderSource {
    override fun invoke(): Any? = (receiver as ReadableState).getValue()
}

/** rememberUpdatedState(content) → { LazyListIntervalContent(latestContent.value) }: runs the list block into a ListScope. */
class LatestContentLambda(@JvmField val latest: ReadableState, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = ListScope().also { scope -> (latest.getValue() as Function1<Any?, Any?>).invoke(scope) }
}

/** { LazyListItemProviderImpl(state, intervalContent.value, ...) }: the interval content is the provider here. */
class ItemProviderLambda(
    @JvmField val intervalContent: ReadableState, @JvmField val state: ListState?, @JvmField val ranges: NearestRangeHolder,
    @JvmField val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = intervalContent.getValue()
}

/** LazyList's semantics state, beyond-bounds state and element (plain holders). */
class ListSemanticsState(@JvmField val state: ListState?)
class BeyondBoundsState(@JvmField val state: ListState?)
class BeyondBoundsElement(
    @JvmField val state: BeyondBoundsState, @JvmField val info: Any?, @JvmField val layoutDirection: LayoutDirectionRef?,
    @JvmField val orientation: AxisOrientation
) : UiModifier

/** The LazyList measure policy (no measuring in the stand-in). */
class MeasurePolicyBlock(
    @JvmField val state: ListState?, @JvmField val contentPadding: PaddingSpec?, @JvmField val provider: ItemProviderSource,
    @JvmField val arrangement: VerticalArrangementSpec?, @JvmField val flag: Boolean, @JvmField val scope: Any?,
    @JvmField val graphics: GraphicsContextRef?, @JvmField val alignment: HorizontalAlignmentSpec?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(measureScope: Any?, constraints: Any?): Any? = null
}

/** LazyLayout: one "List" node; every item of every interval is composed, keyed by its key or index. */
object LayoutSupport {
    @JvmStatic
    fun lazyLayout(provider: ItemProviderSource, modifier: UiModifier, prefetchState: Any?, policy: Function2<*, *, *>, composer: UiComposer, changed: Int) {
        val scope = provider.invoke() as ListScope
        Widgets.node(composer, "List", modifier, {}) { c ->
            var index = 0
            for (interval in scope.intervals) {
                for (i in 0 until interval.count) {
                    c.startMovableGroup(-1, interval.key?.invoke(i) ?: index)
                    interval.content(c, i)
                    c.endMovableGroup()
                    index++
                }
            }
        }
    }

    /** ContainerHelpers.binarySearch: index of value, or ~insertion point. */
    @JvmStatic
    fun binarySearch(size: Int, value: Int, array: IntArray): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val v = array[mid]
            if (v < value) lo = mid + 1 else if (v > value) hi = mid - 1 else return mid
        }
        return lo.inv()
    }
}

/** Modifier.scrollingContainer (scrolling is not simulated). */
object ScrollSupport {
    @JvmStatic
    fun scrollingContainer(
        modifier: UiModifier, state: ListState?, orientation: AxisOrientation, enabled: Boolean, fling: FlingSpec?,
        interactionSource: InteractionTracker?, composer: UiComposer
    ): UiModifier = modifier
}

/** A Row/Box container holding a modifier (the option row's clickable) and its content. */
object ContainerLayouts {
    @JvmStatic
    fun container(modifier: UiModifier, content: ComposableBlock, composer: UiComposer, changed: Int, defaults: Int) {
        Widgets.node(composer, "Row", modifier, {}) { c -> Slots.invoke3(content, null, c, 0) }
    }
}

/** ScopeHolder is the existing ReleaseAdapter (rememberCoroutineScope's holder). */
typealias ScopeHolder = ReleaseAdapter
