/*
 * Packs eleven two-argument suspending lambdas into one class and picks the behaviour by
 * caseIndex: 0 to 9, with every other value handled by the final branch. invoke casts its first
 * argument and asks create for a fresh instance that carries the same captured values plus that
 * argument. It then runs the new instance's invokeSuspend with Unit. invokeSuspend is a resumable
 * state machine: resumeLabel records which suspension point was reached, and whatever a branch
 * needs after resuming is kept in receiver and firstArg through fourthArg, whose meaning differs
 * for each case. The branches cover view sessions, drag tracking, text input, cursor rectangles,
 * lifecycle-bound work, download cancellation, rendering, a composition runner loop and gesture
 * handling.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View

import com.rjnsdev.linklift.app.MergeDownloadService

import java.io.Serializable

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Passes arity 2 to the base class. The constructors differ only in which of the five slots they
 * fill, so each caseIndex must be paired with the slot layout that its branches in create and
 * invokeSuspend read.
 */
class CoroutineBranchLambda : CoroutineBase, Function2<Any?, Any?, Any?> {

    /**
     * Starts at 0 before the first run. A branch sets it to 1 (or to 2 in cases 4 and 6) just
     * before a call that may suspend, so that the next invokeSuspend continues after that call;
     * any label a branch does not expect reaches ErrorHelper.stateError.
     */
    var resumeLabel: Int = 0
    /**
     * Fixed at construction and passed on by create, so a copy runs the same branch as its source,
     * except that create turns any value outside 0 to 9 into 10.
     */
    val caseIndex: Int
    /**
     * thirdArg and fourthArg are read-only captured inputs: no branch reassigns them, so they
     * carry over unchanged into every copy made by create.
     */
    val thirdArg: Any?
    val fourthArg: Any?

    var receiver: Any? = null
    /**
     * receiver, firstArg and secondArg are mutable for two reasons: create stores the invoke
     * argument in one of them after construction, and cases 4, 6 and 8 reuse them to keep locals
     * across a suspension.
     */
    var firstArg: Any? = null
    var secondArg: Any? = null

    /**
     * Slot layout for case 9: scope goes to firstArg, handler to thirdArg, onRelease to secondArg
     * and state to fourthArg. The final branch of invokeSuspend builds one of these to run the
     * gesture loop, and create rebuilds it with the same slots.
     */
    constructor(
        scope: InputScope,
        handler: Function3<*, *, *, *>,
        onRelease: Function1<*, *>?,
        state: InputState,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        caseIndex = 9
        firstArg = scope
        thirdArg = handler
        secondArg = onRelease
        fourthArg = state
    }

    /**
     * Slot layout for case 8: runner goes to secondArg, block to thirdArg and frameSource to
     * fourthArg. firstArg stays null until the run loop stores its disposer there.
     */
    constructor(
        runner: CompositionRunner,
        block: RecomposeBlock,
        frameSource: FrameSource,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        caseIndex = 8
        secondArg = runner
        thirdArg = block
        fourthArg = frameSource
    }

    /**
     * Two-value layout used by cases 4 and 6, which fill only thirdArg and fourthArg; case 4 then
     * receives its starting value in secondArg from create.
     */
    constructor(first: Any?, second: Serializable?, completion: Continuation<Any?>?, index: Int) : super(2, completion) {
        caseIndex = index
        thirdArg = first
        fourthArg = second
    }

    /**
     * Fills firstArg through fourthArg in order and leaves receiver free for the argument that
     * create receives.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<Any?>?,
        index: Int
    ) : super(2, completion) {
        caseIndex = index
        firstArg = first
        secondArg = second
        thirdArg = third
        fourthArg = fourth
    }

    /**
     * Five-value layout with receiver first. create uses it for cases 2, 3 and 7, which keep the
     * captured receiver and ignore the invoke argument.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        completion: Continuation<Any?>?,
        index: Int
    ) : super(2, completion) {
        caseIndex = index
        receiver = first
        firstArg = second
        secondArg = third
        thirdArg = fourth
        fourthArg = fifth
    }

    /**
     * Builds the instance that actually runs: each invoke gets a new object with resumeLabel 0 and
     * completion as its continuation. value is the invoke argument, and where it goes depends on
     * the case; cases 2, 3, 6 and 7 drop it.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val index = caseIndex
        val fourth = fourthArg
        val third = thirdArg
        when (index) {
            0 -> {
                val lambda = CoroutineBranchLambda(firstArg, secondArg, third, fourth, completion, 0)
                lambda.receiver = value
                return lambda
            }
            1 -> {
                val lambda = CoroutineBranchLambda(firstArg, secondArg, third, fourth, completion, 1)
                lambda.receiver = value
                return lambda
            }
            2 -> {
                return CoroutineBranchLambda(receiver, firstArg, secondArg, third, fourth, completion, 2)
            }
            3 -> {
                return CoroutineBranchLambda(receiver, firstArg, secondArg, third, fourth, completion, 3)
            }
            4 -> {
                // Case 4 puts value in secondArg, which its first step reads as the starting
                // accumulated result; a fourthArg that is not an ArrayList fails this cast.
                val lambda = CoroutineBranchLambda(third, fourth as ArrayList<*>, completion, 4)
                lambda.secondArg = value
                return lambda
            }
            5 -> {
                val lambda = CoroutineBranchLambda(firstArg, secondArg, third, fourth, completion, 5)
                lambda.receiver = value
                return lambda
            }
            6 -> {
                // Case 6 keeps only the service and the download id, so a captured value of
                // another type fails here, before any work starts.
                return CoroutineBranchLambda(third as MergeDownloadService, fourth as String, completion, 6)
            }
            7 -> {
                return CoroutineBranchLambda(receiver, firstArg, secondArg, third, fourth, completion, 7)
            }
            8 -> {
                val lambda = CoroutineBranchLambda(
                    secondArg as CompositionRunner,
                    third as RecomposeBlock,
                    fourth as FrameSource,
                    completion
                )
                lambda.receiver = value
                return lambda
            }
            9 -> {
                val lambda = CoroutineBranchLambda(
                    firstArg as InputScope,
                    third as Function3<*, *, *, *>,
                    secondArg as Function1<*, *>?,
                    fourth as InputState,
                    completion
                )
                lambda.receiver = value
                return lambda
            }
            else -> {
                // Any caseIndex outside 0 to 9 becomes 10 here, which still selects the final
                // branch in invokeSuspend and invoke.
                val lambda = CoroutineBranchLambda(firstArg, secondArg, third, fourth, completion, 10)
                lambda.receiver = value
                return lambda
            }
        }
    }

    /**
     * Runs one step of the branch chosen by caseIndex, and every entry first passes result to
     * ResultChecks.throwOnFailure. Returning COROUTINE_SUSPENDED means a call suspended, and this
     * method will run again later with resumeLabel already advanced.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val index = caseIndex
        when (index) {
            // Case 0 wraps the owner's view in a ViewSession, publishes it in holder.current and
            // hands it to owner.launchSession. Once holder.current is set, the first step can only
            // suspend or reach the final throw. Resuming at label 1 also always ends in that
            // throw, because the check is followed by UnreachableException and both are caught
            // into failure. Either way holder.current is cleared before the exception leaves.
            0 -> {
                val holder = thirdArg as SessionHolder
                val owner = firstArg as ViewOwner
                val suspended = COROUTINE_SUSPENDED
                val label = resumeLabel
                val failure: Throwable
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    failure = try {
                        ResultChecks.throwOnFailure(result)
                        throw UnreachableException()
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = receiver as CoroutineScope
                    val hostView: View = owner.view
                    val anchor = ViewAnchor(hostView)
                    val session = ViewSession(owner.view, CallbackAdapter(fourthArg as SessionCallback), anchor)
                    // The anchor side job is launched in scope only while FeatureFlags.isEnabled;
                    // the session itself is built either way.
                    if (FeatureFlags.isEnabled) {
                        CoroutineLaunchers.launch(scope, null, AnchorLambda(holder, anchor, null, 4), 3)
                    }
                    val onSession = secondArg as Function1<Any?, Any?>?
                    if (onSession != null) {
                        onSession.invoke(session)
                    }
                    // Set before launchSession so the session is visible while it runs, and
                    // cleared below whenever this branch exits by throwing.
                    holder.current = session
                    failure = try {
                        resumeLabel = 1
                        owner.launchSession(session, this)
                        return suspended
                    } catch (e: Throwable) {
                        e
                    }
                }
                holder.current = null
                throw failure
            }
            // Case 1 records the drag start state derived from node and config. It then lets
            // tracker.track run the drag, with one lambda per event (given the captured Job and
            // the send scope) and one for the end. The branch finishes with Unit once track
            // returns.
            1 -> {
                val config = thirdArg as DragConfig
                val node = secondArg as DragNode
                val tracker = firstArg as DragTracker
                val suspended = COROUTINE_SUSPENDED
                val label = resumeLabel
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = receiver as SendScope
                    tracker.startState = DragNode.startStateOf(node, config)
                    val onEvent = DragEventLambda(node, fourthArg as Job, scope, 2)
                    val onEnd = DragEndLambda(node, tracker, config, 2)
                    resumeLabel = 1
                    if (tracker.track(onEvent, onEnd, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 2 collects the flow observed from the firstArg value, using a TextCollector
            // that is given the input service, edit processor and IME options.
            // SessionCleanup.endSession(holder) runs after collection ends normally, after a
            // synchronous failure and after a failure seen on resume, always before that failure
            // is rethrown. Only the result check at the first entry sits outside the try and so
            // bypasses it.
            2 -> {
                val holder = receiver as TextFieldHolder
                val suspended = COROUTINE_SUSPENDED
                val label = resumeLabel
                var failure: Throwable? = null
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        val values = FlowBuilders.observe(ValueReader(firstArg as ObservableValue, 0))
                        val collector = TextCollector(
                            holder,
                            secondArg as InputService,
                            thirdArg as EditProcessor,
                            fourthArg as ImeOptions,
                            1
                        )
                        resumeLabel = 1
                        if (values.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                SessionCleanup.endSession(holder)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            // Case 3 passes a cursor rectangle to requester.request, based on the selection end
            // mapped through the offset mapping. Inside the text, the rectangle at that offset is
            // used. At or past the end of non-empty text, the previous character's rectangle is
            // used: text length 5 with offset 5 gives cursorRect(4). With offset 0 and empty text,
            // the default-size rectangle below is used.
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = resumeLabel
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val requester = receiver as RectRequester
                    val value = firstArg as TextValueHolder
                    val style = (secondArg as TextFieldHolder).style
                    val layout = (thirdArg as LayoutResultHolder).layout
                    val mapping = fourthArg as OffsetMapping
                    resumeLabel = 1
                    val offset = mapping.originalToTransformed(RangeOps.rangeEnd(value.selection))
                    val bounds: Bounds
                    if (offset < layout.layoutInput.text.content.length) {
                        bounds = layout.cursorRect(offset)
                    } else if (offset != 0) {
                        bounds = layout.cursorRect(offset - 1)
                    } else {
                        // Without text, the rectangle takes the height of the default text size.
                        val size = TextMeasure.defaultSize(style.textStyle, style.density, style.fontResolver)
                        // Takes the low 32 bits of the packed value from TextMeasure.defaultSize
                        // as an Int and uses it as the rectangle's fourth coordinate.
                        bounds = Bounds(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    val requested = requester.request(bounds, this)
                    // Any result other than COROUTINE_SUSPENDED is treated as Unit, so the branch
                    // finishes without looking at what request returned.
                    if ((if (requested !== suspended) Unit else requested) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 4, on its first entry, takes the starting accumulated value from secondArg (the
            // invoke argument), the elements from the thirdArg list and entries from the fourthArg
            // list. An empty list returns that starting value unchanged.
            4 -> {
                val label = resumeLabel
                val accumulated: Any?
                val entries: MutableList<Any?>
                val iterator: Iterator<*>
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        iterator = firstArg as Iterator<*>
                        entries = secondArg as MutableList<Any?>
                        ResultChecks.throwOnFailure(result)
                        accumulated = result
                    } else {
                        accumulated = receiver
                        iterator = firstArg as Iterator<*>
                        entries = secondArg as MutableList<Any?>
                        ResultChecks.throwOnFailure(result)
                        if (result as Boolean) {
                            entries.add(PendingEntry(1, null))
                            secondArg = entries
                            firstArg = iterator
                            receiver = null
                            resumeLabel = 2
                            throw NullPointerException()
                        }
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    accumulated = secondArg
                    val source: Iterable<*> = thirdArg as List<*>
                    entries = fourthArg as ArrayList<Any?>
                    iterator = source.iterator()
                }
                if (!iterator.hasNext()) {
                    return accumulated
                }
                if (iterator.next() == null) {
                    secondArg = entries
                    firstArg = iterator
                    receiver = accumulated
                    resumeLabel = 1
                    throw NullPointerException()
                }
                // A non-null element is handed to Failures.unexpectedElement, and the branch
                // returns null.
                Failures.unexpectedElement()
                return null
            }
            // Case 5 rejects a target state of INITIALIZED and returns Unit at once when the
            // source is already DESTROYED. Otherwise it runs a LifecycleBlock inside
            // coroutineScope, with a ScopedBlock built from the captured flow, coroutine context
            // and emit scope.
            5 -> {
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                val label = resumeLabel
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = receiver as EmitScope
                    val source = firstArg as LifecycleSource
                    val state = secondArg as LifecycleState
                    val block = ScopedBlock(thirdArg as Flow<Any?>, fourthArg as CoroutineContext, scope, null, 14)
                    resumeLabel = 1
                    if (state == LifecycleState.INITIALIZED) {
                        ErrorHelper.argumentError("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                        return null
                    }
                    val outcome: Any? = if (source.currentState() == LifecycleState.DESTROYED) {
                        unit
                    } else {
                        val scoped = ScopeBuilders.coroutineScope(LifecycleBlock(source, state, block, null, 9), this)
                        // Any non-suspended result of coroutineScope is replaced by Unit, the same
                        // value the DESTROYED path yields.
                        if (scoped !== suspended) unit else scoped
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Case 6 holds service.downloadLock while it removes the job registered for downloadId
            // from activeJobs and cancels it. The finally block releases the lock even if cancel
            // throws. Afterwards it updates the download notification and suspends in
            // cleanupDownload. An id with no registered job skips the cancel but still gets the
            // notification update and the cleanup.
            6 -> {
                val downloadId = fourthArg as String
                val service = thirdArg as MergeDownloadService
                val suspended = COROUTINE_SUSPENDED
                val label = resumeLabel
                val lock: SuspendMutex
                val id: String
                val owner: MergeDownloadService
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return Unit
                        }
                        ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    id = secondArg as String
                    owner = firstArg as MergeDownloadService
                    lock = receiver as SuspendMutex
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The lock, service and id are saved in receiver, firstArg and secondArg
                    // before lock(this), because if that call suspends, the label 1 path reads
                    // them back from there.
                    lock = service.downloadLock
                    receiver = lock
                    firstArg = service
                    secondArg = downloadId
                    resumeLabel = 1
                    if (lock.lock(this) === suspended) {
                        return suspended
                    }
                    id = downloadId
                    owner = service
                }
                try {
                    val job = owner.activeJobs.remove(id)
                    if (job != null) {
                        job.cancel(null)
                    }
                } finally {
                    lock.unlock(null)
                }
                val applicationContext = service.applicationContext
                DownloadNotifier.update(applicationContext, downloadId, ServiceLambda(11))
                // These are cleared before the cleanup suspension, since the label 2 path only
                // checks result and returns Unit.
                receiver = null
                firstArg = null
                secondArg = null
                resumeLabel = 2
                if (MergeDownloadService.cleanupDownload(service, downloadId, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Case 7 runs a RenderJob for the captured request's target, options and listener in
            // the render scope; the last flag is true only when the captured Bitmap is non-null.
            // Unlike the other cases, this branch returns execute's own result rather than Unit,
            // and on resume it returns the delivered result.
            7 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                val label = resumeLabel
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = receiver as RenderScope
                    val job = RenderJob(
                        scope,
                        (firstArg as RenderRequest).target,
                        0,
                        scope,
                        secondArg as RenderOptions,
                        thirdArg as RenderListener,
                        (fourthArg as Bitmap?) != null
                    )
                    resumeLabel = 1
                    val rendered = job.execute(scope, this)
                    // outcome starts as COROUTINE_SUSPENDED, so it is returned as it is when
                    // execute suspends and is replaced by the rendered value otherwise.
                    if (rendered !== outcome) {
                        outcome = rendered
                    }
                }
                return outcome
            }
            // Case 8 runs the composition runner loop. Under runner.stateLock it rethrows a stored
            // closeCause and refuses a runner at or below ShuttingDown, or one that already has a
            // runnerJob; otherwise it claims the runner with the current Job. It then registers an
            // apply observer, adds runnerInfo to runningRunners, invalidates every known
            // composition and runs the captured block in coroutineScope. The refusals throw before
            // the try, so they leave runnerJob and the observer list unchanged.
            8 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = resumeLabel
                val disposer: Disposer
                val job: Job
                var failure: Throwable? = null
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                    job = JobLookup.requireJob((receiver as CoroutineScope).coroutineContext())
                    val runner = secondArg as CompositionRunner
                    synchronized(runner.stateLock) {
                        val cause = runner.closeCause
                        if (cause != null) {
                            throw cause
                        }
                        if ((runner.stateFlow.value as RunnerState) <= RunnerState.ShuttingDown) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (runner.runnerJob != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        runner.runnerJob = job
                        runner.deriveStateLocked()
                    }
                    val observed = secondArg as CompositionRunner
                    val observer = ObserverLambda(11, observed)
                    SnapshotRegistry.advanceGlobal(SnapshotRegistry.globalState)
                    synchronized(SnapshotRegistry.registryLock) {
                        SnapshotRegistry.applyObservers = ListOps.plusElement(SnapshotRegistry.applyObservers, observer)
                    }
                    // Kept in firstArg across the suspension and disposed after the block finishes
                    // or fails.
                    disposer = Disposer(21, observer)
                    val info = (secondArg as CompositionRunner).runnerInfo
                    var cell: MutableStateCell
                    var current: OrderedSet
                    var updated: OrderedSet
                    // Appends this runner's info to the shared ordered set unless it is already there.
                    do {
                        // The cell is reread on every pass. The loop stops when info is already
                        // present (nothing to write) or when compareAndSet succeeds, and it
                        // repeats if another thread replaced the set in between.
                        cell = CompositionRunner.runningRunners
                        current = cell.value as OrderedSet
                        val none = Markers.NONE
                        val links = current.links
                        if (links.containsKey(info)) {
                            updated = current
                        } else if (current.isEmpty()) {
                            // The set is empty, so info becomes both the first and the last
                            // element, with Markers.NONE on both sides.
                            val added = links.withEntry(info, LinkEntry(none, none))
                            updated = OrderedSet(info, info, added)
                        } else {
                            // Appending to a non-empty set rewrites two entries: the old last
                            // keeps its first link and gets info as its second, and info gets the
                            // old last and NONE. For example, with set [A] and info B, A becomes
                            // (A's previous, B), B becomes (A, NONE), and the set runs from A to
                            // B.
                            val last = current.lastElement
                            val entry = links.get(last) as LinkEntry
                            val added = links.withEntry(last, LinkEntry(entry.previous, info))
                                .withEntry(info, LinkEntry(last, none))
                            updated = OrderedSet(current.firstElement, info, added)
                        }
                    } while (current !== updated && !cell.compareAndSet(current, updated))
                    try {
                        val known = secondArg as CompositionRunner
                        // The list of compositions is copied under stateLock and invalidated
                        // outside it, so invalidateAll runs without the runner's lock held.
                        val compositions = synchronized(known.stateLock) {
                            known.knownCompositionsCopy()
                        }
                        val size = compositions.size
                        for (i in 0 until size) {
                            (compositions[i] as CompositionHandle).invalidateAll()
                        }
                        val block = ScopedBlock(thirdArg as RecomposeBlock, fourthArg as FrameSource, null, 18)
                        // The Job and the disposer go into receiver and firstArg so that the label
                        // 1 path can finish the cleanup after coroutineScope resumes.
                        receiver = job
                        firstArg = disposer
                        resumeLabel = 1
                        if (ScopeBuilders.coroutineScope(block, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    if (label != 1) {
                        ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    disposer = firstArg as Disposer
                    job = receiver as Job
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup shared by normal completion, synchronous failure and resumed failure.
                // runnerJob is cleared only if it still holds this loop's Job, the state is
                // derived again and runnerInfo is unregistered, all before any failure is
                // rethrown.
                disposer.dispose()
                val stopped = secondArg as CompositionRunner
                synchronized(stopped.stateLock) {
                    if (stopped.runnerJob === job) {
                        stopped.runnerJob = null
                    }
                    stopped.deriveStateLocked()
                }
                RunnerInfo.unregister((secondArg as CompositionRunner).runnerInfo)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            // Case 9 builds a GestureHandler from the captured handler, the optional onRelease and
            // the input state. It then suspends in InputLoops.repeatGestures on the captured
            // InputScope until that call returns.
            9 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = resumeLabel
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = receiver as CoroutineScope
                    val input = firstArg as InputScope
                    val handler = GestureHandler(
                        scope,
                        thirdArg as Function3<*, *, *, *>,
                        secondArg as Function1<*, *>?,
                        fourthArg as InputState,
                        null
                    )
                    resumeLabel = 1
                    if (InputLoops.repeatGestures(input, handler, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                val label = resumeLabel
                if (label != 0) {
                    if (label != 1) {
                        ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val input = receiver as InputScope
                    val tapHandler = TapHandler(firstArg as CoroutineScope, secondArg as ObservableValue, thirdArg as InteractionStates, null)
                    val onRelease = ValueLambda(fourthArg as ObservableValue, 2)
                    resumeLabel = 1
                    val state = InputState(input)
                    val scoped = ScopeBuilders.coroutineScope(
                        CoroutineBranchLambda(input, tapHandler, onRelease, state, null),
                        this
                    )
                    if ((if (scoped !== suspended) Unit else scoped) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Entry point: p1 is the branch's receiver or starting value, and p2 is the caller's
     * continuation. Every case except 4 casts p1 to the type its branch expects, so a wrong
     * argument fails with ClassCastException here, before any work starts.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val index = caseIndex
        val unit = Unit
        when (index) {
            0 -> {
                val scope = p1 as CoroutineScope
                (create(p2 as Continuation<Any?>?, scope) as CoroutineBranchLambda).invokeSuspend(unit)
                // A fresh case 0 instance can only suspend or throw on its first step, so
                // COROUTINE_SUSPENDED is the only value it could have returned.
                return COROUTINE_SUSPENDED
            }
            1 -> {
                val scope = p1 as SendScope
                return (create(p2 as Continuation<Any?>?, scope) as CoroutineBranchLambda).invokeSuspend(unit)
            }
            2 -> {
                val scope = p1 as CoroutineScope
                return (create(p2 as Continuation<Any?>?, scope) as CoroutineBranchLambda).invokeSuspend(unit)
            }
            3 -> {
                val scope = p1 as CoroutineScope
                return (create(p2 as Continuation<Any?>?, scope) as CoroutineBranchLambda).invokeSuspend(unit)
            }
            4 -> {
                // No cast here: case 4 accepts any value as its starting accumulated result.
                return (create(p2 as Continuation<Any?>?, p1) as CoroutineBranchLambda).invokeSuspend(unit)
            }
            5 -> {
                val scope = p1 as EmitScope
                return (create(p2 as Continuation<Any?>?, scope) as CoroutineBranchLambda).invokeSuspend(unit)
            }
            6 -> {
                val scope = p1 as CoroutineScope
                return (create(p2 as Continuation<Any?>?, scope) as CoroutineBranchLambda).invokeSuspend(unit)
            }
            7 -> {
                val scope = p1 as CoroutineScope
                return (create(p2 as Continuation<Any?>?, scope) as CoroutineBranchLambda).invokeSuspend(unit)
            }
            8 -> {
                val scope = p1 as CoroutineScope
                return (create(p2 as Continuation<Any?>?, scope) as CoroutineBranchLambda).invokeSuspend(unit)
            }
            9 -> {
                val scope = p1 as CoroutineScope
                return (create(p2 as Continuation<Any?>?, scope) as CoroutineBranchLambda).invokeSuspend(unit)
            }
            else -> {
                val input = p1 as InputScope
                return (create(p2 as Continuation<Any?>?, input) as CoroutineBranchLambda).invokeSuspend(unit)
            }
        }
    }
}
