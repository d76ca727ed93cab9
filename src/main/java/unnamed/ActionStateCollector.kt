/*
 * Passes the holder's current state, cast to ActionState, to the action, ignoring both arguments.
 */
package unnamed

class ActionStateCollector(
    val source: StateHolder,
    val action: StateAction
) {
    suspend operator fun invoke(value: ActionScope, state: ActionInput) {
        action(source.current as ActionState)
    }
}
