/*
 * Runs one suspending task chosen by kind, after casting payload to the type that kind expects; a
 * payload of any other type throws ClassCastException. The tasks collect a buffered node flow,
 * collect interaction or event flows, drive a frame loop, process a download service, handle
 * pointer input or run a scoped block. Every kind value outside 0 to 6 falls to the event-source
 * branch.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.rjnsdev.linklift.app.MergeDownloadService
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

class SuspendTaskRunner(
    val payload: Any,
    val kind: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val node = payload as ObservedNode
                val sourceFlow = FlowBuilders.fromProducer(StateReader(0, node))
                val step = NodeStep(node, null, 7)
                val overflow = BufferOverflow.SUSPEND
                val context = EmptyCoroutineContext
                // The flow uses Channel.BUFFERED capacity with SUSPEND overflow, so a slow
                // collector makes the producer wait and no values are dropped.
                val bufferedFlow = BufferedFlow(FlowTransform(step, null), sourceFlow, context, Channel.BUFFERED, overflow)
                bufferedFlow.collect(NodeCollector(node))
            }

            1 -> {
                val node = payload as InteractionNode
                // The three refs are mutable holders shared by the collector across emissions,
                // letting it keep state from one interaction to the next.
                val firstRef = Ref.ObjectRef<Any?>()
                val secondRef = Ref.ObjectRef<Any?>()
                val thirdRef = Ref.ObjectRef<Any?>()
                val events = node.interactions.asFlow()
                events.collect(
                    InteractionCollector(
                        firstRef,
                        secondRef,
                        thirdRef,
                        node,
                        2
                    )
                )
            }

            2 -> {
                SuspendUtils.runFor(payload as TaskNode, null)
            }

            3 -> {
                val output = payload as FrameLoopNode
                // The loop starts only after the first wakeup. It waits for a frame only while a
                // frameTask is set, dispatches that task, and then blocks for the next wakeup. It
                // never returns normally and ends only through cancellation or an exception.
                output.wakeups?.receive()
                while (true) {
                    if (output.frameTask != null) {
                        val callback = FrameDefaults.standard
                        SuspendUtils.frameClockOf(coroutineContext).awaitFrame(FrameAction(callback, 1))
                        (output.frameTask as QueuedFrameTask?)?.dispatch()
                    }
                    output.wakeups?.receive()
                }
            }

            4 -> {
                val serviceInstance = payload as MergeDownloadService
                MergeDownloadService.process(serviceInstance)
            }

            5 -> {
                val node = payload as PointerInputNode
                val handlerBlock = node.handlerBlock
                // A non-null handlerBlock takes priority; the eventHandler is used only when no
                // block is set.
                if (handlerBlock != null) {
                    handlerBlock.invoke(node)
                } else {
                    val eventHandler: PointerInputEventHandler = node.eventHandler
                    with(eventHandler) { node.invoke() }
                }
            }
            6 -> {
                val owner = payload as ScopedTaskOwner
                CoroutineScopes.runScoped(ScopedTaskBlock(owner, null, 0))
            }
            else -> {
                // This branch is the catch-all, so every kind value outside 0 to 6 requires an
                // EventSourceNode payload.
                val node = payload as EventSourceNode
                val ref = Ref.ObjectRef<Any?>()
                val events = node.events.asFlow()
                events.collect(MultiCollector(8, ref, node))
            }
        }
    }
}
