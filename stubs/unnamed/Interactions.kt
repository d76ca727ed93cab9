// Stand-in for Compose foundation interactions (MutableInteractionSource, Press/Hover interactions) and semantics helpers.
@file:Suppress("UNCHECKED_CAST")
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

/** Interaction. */
interface InteractionEvent

/** PressInteraction.Press(pressPosition). */
class Press(@JvmField val pressPosition: Long) : InteractionEvent

/** PressInteraction.Release(press). */
class PressRelease(@JvmField val press: Press) : InteractionEvent

/** PressInteraction.Cancel(press). */
class PressCancel(@JvmField val press: Press) : InteractionEvent

/** HoverInteraction.Enter. */
class HoverEnter : InteractionEvent

/** HoverInteraction.Exit(enter). */
class HoverExit(@JvmField val enter: HoverEnter) : InteractionEvent

/** MutableInteractionSource; the Java name is the supertype. */
open class InteractionTracker {
    /**
     * Overflow here suspends, so a full buffer makes tryEmit drop the new event; Compose drops the
     * oldest.
     */
    @JvmField
    val interactions = MutableSharedFlow<InteractionEvent>(extraBufferCapacity = 16)

    /** emit(interaction) as the compiled code calls it: continuation last. */
    fun emit(interaction: InteractionEvent, cont: Continuation<*>?): Any? {
        interactions.tryEmit(interaction)
        return Unit
    }

    fun tryEmit(interaction: InteractionEvent): Boolean = interactions.tryEmit(interaction)

    fun asFlow(): kotlinx.coroutines.flow.Flow<InteractionEvent> = interactions
}

class InteractionStates : InteractionTracker()

/** mutableStateListOf<Interaction>() as the button keeps it. */
class InteractionList : java.util.ArrayList<InteractionEvent>()

/** Runs a suspend block given as a plain Function2(scope, continuation). */
object SuspendBlocks {
    @JvmStatic
    fun run(cont: Any?, block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)

    /** Calls a compiled suspend lambda (Function1 taking the continuation) from suspend code. */
    suspend fun call(block: Any?): Any? = suspendCoroutineUninterceptedOrReturn { c -> (block as Function1<Any?, Any?>).invoke(c) }

    /** Calls a compiled suspend lambda with one argument (Function2: argument, continuation). */
    suspend fun call(block: Any?, arg: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> (block as Function2<Any?, Any?, Any?>).invoke(arg, c) }

    /** Calls a compiled suspend lambda with two arguments (Function3: a, b, continuation). */
    suspend fun call(block: Any?, a: Any?, b: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> (block as Function3<Any?, Any?, Any?, Any?>).invoke(a, b, c) }
}

/** LaunchedEffect(source) { source.interactions.collect { add / remove } } of the button elevation. */
class InteractionCollectBlock(
    @JvmField val source: InteractionStates,
    @JvmField val list: InteractionList,
    completion: Continuation<*>?,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * The list is a plain ArrayList: changes reach no snapshot readers, unlike mutableStateListOf.
     */
    override fun invoke(scope: Any?, cont: Any?): Any? = SuspendBlocks.run(cont) {
        source.interactions.collect { i ->
            when (i) {
                is HoverEnter, is Press -> list.add(i)
                is HoverExit -> list.remove(i.enter)
                is PressRelease -> list.remove(i.press)
                is PressCancel -> list.remove(i.press)
            }
        }
    }
}

/** Modifier.semantics(mergeDescendants, properties). */
object SemanticsHelpers {
    @JvmStatic
    fun semantics(modifier: UiModifier?, mergeDescendants: Boolean, properties: Function1<*, *>?): UiModifier =
        (modifier ?: EmptyModifier.INSTANCE).then(SemanticsElement(mergeDescendants, properties))
}
typealias SemanticsSupport = SemanticsHelpers

/** Semantics blocks: role = Button, popup(), selectableGroup(). */
object SemanticsLambdas {
    /**
     * These set no properties; Compose's blocks set role Button, popup and selectable group.
     */
    @JvmField
    val BUTTON_ROLE: Function1<Any?, Any?> = { _: Any? -> Unit }

    @JvmField
    val POPUP: Function1<Any?, Any?> = { _: Any? -> Unit }

    @JvmField
    val SELECTABLE_GROUP: Function1<Any?, Any?> = { _: Any? -> Unit }
}

/** A node that observes an interaction source (indication/hover/focus state). */
open class InteractionNode(@JvmField val interactions: InteractionTracker)

/** The node's interaction collector: the current press, hover and focus (kind 2). */
class InteractionCollector(
    @JvmField val press: Ref.ObjectRef<Any?>, @JvmField val hover: Ref.ObjectRef<Any?>, @JvmField val focus: Ref.ObjectRef<Any?>,
    @JvmField val node: InteractionNode, @JvmField val kind: Int
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Press -> press.element = value
            is PressRelease, is PressCancel -> press.element = null
            is HoverEnter -> hover.element = value
            is HoverExit -> hover.element = null
        }
    }
}
