/*
 * Runs a fling on the owner's motion state as a two-argument suspend lambda. invoke builds a fresh
 * copy through create and starts it with Unit. That copy packs both velocities into one value and
 * passes it to FlingSupport.fling, returning COROUTINE_SUSPENDED if that call suspends. label
 * holds the resume point: 0 before the fling starts and 1 after.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.CoroutineScope

/** Suspend lambda that hands the packed (velocityX, velocityY) pair to the owner's motion state. */
class FlingCoroutine(
    val owner: OwnerHolder,
    val velocityX: Float,
    val velocityY: Float,
    completion: Continuation<Any?>?
) : SuspendLambdaBase(2, completion), (Any?, Any?) -> Any? {

    var label: Int = 0

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return FlingCoroutine(this.owner, this.velocityX, this.velocityY, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultSupport.throwOnFailure(result)
        } else {
            ResultSupport.throwOnFailure(result)
            val motion = owner.motion
            val packed = FloatPairs.pack(velocityX, this.velocityY)
            // Set before the call so that a resume after suspension takes the label 1 branch,
            // which only rethrows a failed result and then returns Unit.
            this.label = 1
            val outcome = androidx.compose.foundation.gestures.FlingSupport.fling(motion, packed, this)
            val suspended = COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        return (create(p2 as Continuation<Any?>?, scope) as FlingCoroutine).invokeSuspend(Unit)
    }
}
