// Stand-in for the owners and spilled-variable types of the continuation classes (ContinuationWrapper,
// SuspendedCallState, CoroutineStateMachine, ResumeContinuation, SuspendingWork, SuspendingContinuation): kotlinx
// SharedFlowImpl/StateFlowImpl collect frames and suspend-function owners. Only what those classes name.
@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.Continuation

/** Owner of ContinuationWrapper: `runSuspend(value, continuation)` is its suspend function in compiled form. */
interface ContinuationWrapperOwner {
    fun runSuspend(value: Any?, continuation: ContinuationBase): Any?
}

/** Owner of SuspendedCallState: `runSuspend(value, continuation)` is its suspend function in compiled form. */
interface SuspendedCallOwner {
    fun runSuspend(value: Any?, continuation: Continuation<Any?>): Any?
}

/** SuspendedCallState's spilled state. */
interface SuspendedCallSpill

/** kotlinx SharedFlowImpl: `execute` is collect(collector) in compiled form (ResumeContinuation is its frame). */
class SharedFlowImpl(flow: MutableSharedFlow<Any?>) : MutableSharedFlow<Any?> by flow {
    companion object {
        @JvmStatic fun execute(machine: SharedFlowImpl, collector: Any?, cont: Continuation<Any?>): Any? = machine.collect(collector, cont)
    }
}

/** SharedFlowSlot spilled by ResumeContinuation. */
interface ChainLink

/** The wrapped collector spilled by ResumeContinuation. */
interface WrappedState

/** StateFlowImpl.collect's spilled collector, slot and job (CoroutineStateMachine). */
interface Source
interface Step
interface Handle

/** A suspend function's target: `run(continuation)` in compiled form. */
interface WorkTarget {
    fun run(continuation: Continuation<Any?>): Any?
}

object WorkRunner {
    @JvmStatic fun run(target: WorkTarget?, continuation: Continuation<Any?>): Any? = target!!.run(continuation)
}

/** Owner of SuspendingContinuation: `runSuspend(owner, flag, continuation)` is its suspend function in compiled form. */
abstract class SuspendFunctionOwner {
    abstract fun runSuspend(flag: Boolean, continuation: Continuation<Any?>): Any?

    companion object {
        @JvmStatic fun runSuspend(owner: SuspendFunctionOwner, flag: Boolean, continuation: Continuation<Any?>): Any? =
            owner.runSuspend(flag, continuation)
    }
}
