// Stand-in for androidx.navigationevent (early NavigationEventDispatcher's collaborators) that MultiRoleHolder kind 6 drives.
package unnamed

import java.util.concurrent.atomic.AtomicReference

/** The dispatcher's owner. */
class EventOwner

/** NavigationEventInput; PriorityInput is the same type. */
open class EventInput {
    var dispatcher: MultiRoleHolder? = null
    var priority = -1
}
typealias PriorityInput = EventInput

/** NavigationEvent. */
class EventInfo(val touchX: Float = 0f, val touchY: Float = 0f, val progress: Float = 0f, val swipeEdge: Int = 0)

/** NavigationEventState.InProgress. */
class InProgress(val event: EventInfo)

/** NavigationEventHandler. */
open class EventHandler(var isEnabled: Boolean = true, val priority: Int = -1) {
    var dispatcher: MultiRoleHolder? = null
    open fun onStarted(event: EventInfo) {}
}

/** NavigationEventProcessor: handlers (newest first), inputs by priority, the active gesture. */
class DispatcherCore {
    val handlers = ArrayDeque<EventHandler>()
    val inputs = LinkedHashMap<EventInput, Int>()
    var activePriority = 0
    var activeHandler: EventHandler? = null
    var activeInput: EventInput? = null
    val state = AtomicReference<Any?>(null)
    var hasEnabledHandler = false
        private set

    fun addInput(dispatcher: MultiRoleHolder, input: EventInput, priority: Int) {
        inputs[input] = priority
        input.dispatcher = dispatcher
        input.priority = priority
    }

    /** The newest enabled handler of that priority. */
    fun handlerFor(priority: Int): EventHandler? = handlers.firstOrNull { it.isEnabled && it.priority == priority }

    fun refresh() {
        hasEnabledHandler = handlers.any { it.isEnabled }
    }
}
