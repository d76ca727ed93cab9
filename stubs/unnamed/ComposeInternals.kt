// Stand-in for Compose internals that the lambdas (ComposeLambda, LinkAnalysisCoroutine kinds 0/2/3, DragOffsetCallback)
// touch: Modifier.Node/LayoutNode plumbing, popup, lazy-layout item, saveable, drag and scroll pieces.
// The stand-in composer never builds these (its nodes are UiNode); they only keep those library bodies well-formed.
@file:Suppress("UNCHECKED_CAST")
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

// ---- Modifier.Node tree (NodeBase = Modifier.Node, LayoutNode)

/** Modifier.Node: node (self), attached flag, parent/child links, kind sets. */
open class NodeBase : NodeDelegate {
    @JvmField var node: NodeBase = this
    @JvmField var isAttached: Boolean = false
    @JvmField var parent: NodeBase? = null
    @JvmField var child: NodeBase? = null
    @JvmField var kindSet: Int = 0
    @JvmField var aggregateChildKindSet: Int = 0
}
typealias ModifierNodeImpl = NodeBase

/** DelegatableNode. */
interface NodeDelegate

/** A node receiving events (focus / positioning), and the event. */
interface EventNode {
    fun onEvent(event: NodeEvent)
}
open class NodeEvent

/** TraversableNode: its traverse key. */
interface TraversableNode {
    fun traverseKey(): Any?
}

/** DelegatingNode: first delegate. */
open class DelegatingNode : NodeBase() {
    @JvmField var delegate: NodeBase? = null
}

/** ScrollableContainerNode (its traverse key; enabled). */
class ScrollableContainerNode : NodeBase(), TraversableNode {
    @JvmField var enabled: Boolean = false
    override fun traverseKey(): Any? = traverseKey

    companion object {
        @JvmField val traverseKey: Any = "androidx.compose.foundation.ScrollableContainerNode"
    }
}

/** AbstractClickableNode: its press interaction. */
open class AbstractClickableNode : NodeBase() {
    @JvmField var pressInteraction: Press? = null
}

/** LayoutNode: node chain (head, tail), parent, placed. */
open class LayoutNode {
    class Chain(@JvmField val head: NodeBase, @JvmField val tail: NodeBase)

    @JvmField var nodes: Chain = Chain(NodeBase(), NodeBase())
    @JvmField var parent: LayoutNode? = null

    /**
     * This is always true here. The library's LayoutNode reports false until the node has been
     * placed.
     */
    val isPlaced: Boolean get() = true
}

/** MutableVector<Modifier.Node> used as a stack. */
class MutableVector(@JvmField var content: Array<NodeBase?>) {
    @JvmField var size = 0

    fun add(node: NodeBase) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = node
    }
}

/** Node helpers: requireLayoutNode, pop, and LazyLayout's SkippableItem. */
object ComposeNodeHelpers {
    /**
     * This gives null here. The library returns the node's LayoutNode and throws when the node is
     * not attached.
     */
    @JvmStatic
    fun requireLayoutNode(node: NodeBase): LayoutNode? = null

    @JvmStatic
    fun pop(stack: MutableVector?): NodeBase? {
        if (stack == null || stack.size == 0) return null
        val top = stack.content[--stack.size]
        stack.content[stack.size] = null
        return top
    }

    /** SkippableItem: composes the item at index. */
    @JvmStatic
    fun skippableItem(items: LazyLayoutItemProvider, holder: Any?, index: Int, key: Any?, composer: UiComposer, changed: Int) {
        items.item(index, composer)
    }
}

/** TapIndicationDelay (ViewConfiguration.getTapTimeout()). */
object ClickableTiming {
    @JvmField val tapIndicationDelay: Long = android.view.ViewConfiguration.getTapTimeout().toLong()
}

// ---- scrolling (semanticsScrollBy)

/** ScrollingLogic: the offset along the axis as a float. */
open class ScrollingLogic {
    /**
     * This always reads the low 32 bits, the y of a packed Offset. The library reads x for a
     * horizontal orientation.
     */
    fun toFloat(offset: Long): Float = Float.fromBits((offset and 0xffffffffL).toInt())
}

/** ScrollScope. */
open class ScrollScope

/** animate(...) block: scrolls by the value's delta. */
class ScrollAnimationLambda(@JvmField val previous: Ref.FloatRef, @JvmField val logic: ScrollingLogic, @JvmField val scope: ScrollScope, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(value: Any?, velocity: Any?): Any? {
        // This only records the value. The library's block also scrolls by the difference from the
        // previous value.
        previous.element = value as Float
        return Unit
    }
}

/** animate(initial, target, velocity, spec, block): the stand-in jumps to the target. */
object SuspendAnimation {
    /**
     * The block runs once with the target and velocity 0, and nothing suspends. The library runs
     * it every frame until the animation ends.
     */
    @JvmStatic
    fun animate(initial: Float, target: Float, velocity: Float, spec: Any?, block: Function2<*, *, *>, cont: Continuation<*>): Any? {
        (block as Function2<Any?, Any?, Any?>).invoke(target, 0f)
        return Unit
    }
}

// ---- ComposeLambda pieces

/** AnchoredDragScope (its draggable state) and AnchoredDraggableState: offset and last velocity states, anchors. */
class AnchoredDragScope(@JvmField val state: AnchoredDraggableState)

class AnchoredDraggableState {
    @JvmField val offsetState: MutableValueState = StateFactory.mutableStateOf(Float.NaN)
    @JvmField val lastVelocityState: MutableValueState = StateFactory.mutableStateOf(0f)
    @JvmField var anchors = Anchors(0f)

    class Anchors(private val min: Float) {
        fun minAnchor(): Float = min
    }

    /**
     * There is no clamp here. The library coerces the result between the minimum and maximum
     * anchor.
     */
    fun newOffsetForDelta(delta: Float): Float = (if (offsetState.floatValue.isNaN()) 0f else offsetState.floatValue) + delta
    /**
     * This returns NaN before the first offset. The library throws instead.
     */
    fun requireOffset(): Float = offsetState.floatValue
}

/** SheetState: its draggable state. */
class SheetState(@JvmField val anchoredDraggableState: AnchoredDraggableState)

/** NestedScrollConnection. */
interface NestedScrollConnection {
    fun onPostScroll(source: Int, consumed: Long, available: Long): Long
    fun onPreScroll(source: Int, available: Long): Long
    fun onPreFling(available: Long, continuation: Continuation<Any?>): Any?
    fun onPostFling(consumed: Long, available: Long, continuation: Continuation<Any?>): Any?
}

/** SemanticsNodeCopy: its children's ids; the channel the content capture manager and the drag node send to. */
class SemanticsNodeCopy {
    class Ids(private val ids: Set<Int>) {
        fun contains(id: Int): Boolean = id in ids
    }

    @JvmField var children = Ids(emptySet())
}

class BufferedChannel {
    @JvmField val sent = ArrayList<Any?>()
    fun trySend(element: Any?): Any? {
        sent.add(element)
        return Unit
    }
}

/** PopupLayout (BackHost is the same view). */
open class PopupLayout(context: Context) : FrameLayout(context) {
    open fun getCanCalculatePosition(): Boolean = true
}

/** Popup's onSizeChanged block: records the popup size. */
class PopupSizeLambda(@JvmField val popup: PopupLayout, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(size: Any?): Any? = Unit
}

/** Popup measure policy. */
object PopupPolicies {
    @JvmField val measurePolicy = MeasurePolicy()
}

/** AndroidComposeView: its snapshot observer. */
open class AndroidComposeView(context: Context) : View(context) {
    private val observer = OwnerSnapshotObserver()
    fun getSnapshotObserver(): OwnerSnapshotObserver = observer
}

/** OwnerSnapshotObserver.observeReads(scope, onChanged, block): runs block. */
class OwnerSnapshotObserver {
    fun observeReads(scope: Any?, onChanged: Function1<*, *>?, block: DrawBlockCallback) {
        block.invoke()
    }
}

/** The draw block's callback. */
fun interface DrawBlockCallback : Function0<Any?>

/** Canvas, GraphicsLayer. */
class ComposeCanvas
class GraphicsLayer

/** NodeCoordinator: layout node, last canvas/layer, whether the draw was skipped; the draw-block invalidation callback. */
open class NodeCoordinator(@JvmField val layoutNode: LayoutNode) {
    @JvmField var drawBlockCanvas: ComposeCanvas? = null
    @JvmField var drawBlockParentLayer: GraphicsLayer? = null
    @JvmField var lastLayerDrawingWasSkipped: Boolean = false

    companion object {
        @JvmField val onCommitAffectingLayer: Function1<Any?, Any?> = { _: Any? -> Unit }
    }
}

/** requireOwner(node). */
object LayoutNodeHelpers {
    @JvmStatic
    fun requireOwner(node: LayoutNode): Any? = null
}

/** ProvideAndroidCompositionLocals(view, content). */
object AndroidCompositionLocals {
    @JvmStatic
    fun provideAndroidCompositionLocals(view: AndroidComposeView, content: Function2<*, *, *>, composer: UiComposer, changed: Int) {
        (content as Function2<Any?, Any?, Any?>).invoke(composer, 0)
    }
}

/** Constraints, SubcomposeMeasureScope, MeasureResult, BoxWithConstraintsScope. */
class Constraints(@JvmField val value: Long)

interface SubcomposeMeasureScope {
    fun subcompose(slotId: Any?, content: Function2<*, *, *>): List<*>
}

open class MeasureResult

class BoxWithConstraintsScopeImpl(@JvmField val scope: SubcomposeMeasureScope, @JvmField val constraints: Long)

/** Context menu: its colours, builder block and scope (Content(colors)), ContextMenuColumn(colors, content) and the popup's column content. */
class ContextMenuColors
class ContextMenuBuilderBlock
open class ContextMenuScope {
    open fun content(colors: ContextMenuColors, composer: UiComposer, changed: Int) {}
}

object ContextMenuUi {
    @JvmStatic
    fun contextMenuColumn(colors: ContextMenuColors, content: ComposableContent, composer: UiComposer, changed: Int) {
        content.invoke(colors, composer, 0)
    }
}

class ContextMenuContentLambda(@JvmField val kind: Int, @JvmField val content: ContextMenuBuilderBlock, @JvmField val colors: ContextMenuColors) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = Unit
}

/** PointerInputChange, VelocityTracker, addPointerInputChange, the draggable node's channel and DragStarted. */
class VelocityTracker

object VelocityTracking {
    @JvmStatic
    fun addPointerInputChange(tracker: VelocityTracker, change: PointerInputChange) {}
}

open class DragGestureNode {
    @JvmField var channel: BufferedChannel? = null
}

class DragStarted(@JvmField val startPoint: Long)

/** ReusableContentHost's node state: active. */
class SubcomposeNodeState {
    @JvmField val activeState: MutableValueState = StateFactory.mutableStateOf(true)
}

/** LazyLayout item factory, cached item and item provider. */
class LazyLayoutItemContentFactory(@JvmField val saveableStateHolder: Any?, @JvmField val itemProvider: Function0<*>)

class CachedItemContent(@JvmField val key: Any?, @JvmField var index: Int)

open class LazyLayoutItemProvider {
    class KeyIndexMap(private val keys: List<Any?>) {
        fun getIndex(key: Any?): Int = keys.indexOf(key)
    }

    @JvmField val keyIndexMap = KeyIndexMap(emptyList())
    open fun getItemCount(): Int = 0
    open fun getKey(index: Int): Any = index
    open fun item(index: Int, composer: UiComposer) {}
}

/** DisposableEffect(key) block of the cached item (kind 22). */
class CachedItemDisposeLambda(@JvmField val kind: Int, @JvmField val value: Any?) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? = DisposeAction { }
}

/** LazyLayoutMeasureScopeImpl(factory, scope). */
class LazyLayoutMeasureScopeImpl(@JvmField val factory: LazyLayoutItemContentFactory, @JvmField val scope: SubcomposeMeasureScope)

/** LazySaveableStateHolder holder (its MutableState), SaveableStateHolder, its Saver and the registry. */
class LazySaveableStateHolder {
    @JvmField val wrappedHolderState: MutableValueState = StateFactory.mutableStateOf(null)
}

class SaveableStateRegistry

class SaveableStateHolderImpl {
    @JvmField var parentSaveableStateRegistry: SaveableStateRegistry? = null

    companion object {
        @JvmField val saver = Any()
    }
}

/** Function0 factories by kind (17 = a new SaveableStateHolder). */
class SaveableStateHolderFactory(@JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = SaveableStateHolderImpl()
}

/** rememberSaveable(inputs, saver, init). */
object RememberSaveable {
    /**
     * Inputs and saver are ignored, so nothing is reset or restored as in the library.
     */
    @JvmStatic
    fun rememberSaveable(inputs: Array<Any?>, saver: Any?, init: Function0<*>, composer: UiComposer, changed: Int, defaults: Int): Any? {
        var v = composer.rememberedValue()
        if (v === ComposerSlots.EMPTY) {
            v = init.invoke()
            composer.updateRememberedValue(v)
        }
        return v
    }
}

/** LocalSaveableStateRegistry. */
object SaveableStateRegistryLocals {
    @JvmField val localSaveableStateRegistry = LocalKey(null)
}

/** ProvideTextStyle. */
object TextStyleProviders {
    @JvmStatic
    fun provideTextStyle(style: TextStyleSpec?, content: ComposableContent, composer: UiComposer, changed: Int) {
        content.invoke(composer, 0)
    }
}

/** WindowInsets and windowInsetsPadding's composed factory. */
class ComposeWindowInsets
class WindowInsetsPaddingLambda(@JvmField val kind: Int, @JvmField val insets: ComposeWindowInsets)

/** State<Float>, the indicator's graphicsLayer block, NavigationBarItem colours (the indicator colour). */
class AnimatedFloatState(@JvmField val value: Float)

class IndicatorLayerLambda(@JvmField val state: AnimatedFloatState, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? = Unit
}

class NavigationBarItemColors(@JvmField val selectedIndicatorColor: Long)

/** IntSize(width, height) packing and requireView(node). */
object ComposeUiHelpers {
    @JvmStatic
    fun intSize(width: Int, height: Int): Long = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)

    /** The view hosting the node: the stand-in hosts no Compose views. */
    @JvmStatic
    fun requireView(node: NodeBase): View = throw IllegalStateException("Cannot get View because the Modifier node is not currently attached.")
}

// ---- placement (CenterAlignPlacement)

/** LayoutDirection (as Java reads it) and LayoutDirectionRef (the locals' value); both constants are LayoutDirectionRef. */
open class LayoutDirection internal constructor(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val Ltr: LayoutDirection = LayoutDirectionRef("Ltr")
        @JvmField val Rtl: LayoutDirection = LayoutDirectionRef("Rtl")
    }
}

class LayoutDirectionRef internal constructor(name: String) : LayoutDirection(name)

/** MeasureScope, Placeable, the measured owner (unused) and PlacementScope.place(placeable, position) at zIndex 0. */
interface MeasureScope {
    fun getLayoutDirection(): LayoutDirection
}
open class Placeable
open class PlacementOwner
open class PlacementScope {
    companion object {
        @JvmStatic
        fun place(scope: PlacementScope, placeable: Placeable, position: Long) {}
    }
}

/** Font resolver default and the empty transition (SharedConstants; origin unclear). */
class DefaultResolver
class EmptyTransition
