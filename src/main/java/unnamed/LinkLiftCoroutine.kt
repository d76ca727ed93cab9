/*
 * Implements five unrelated two-argument suspend lambdas in one class, and kind picks the body.
 * The bodies launch a task per received item, enqueue downloads and report the count, run an
 * action under one active mutation, repeat work while a lifecycle is in a stage, or run a
 * recomposer while following the animation scale. invoke copies the lambda through create, which
 * casts the untyped arg fields back to the types its kind expects and keeps the incoming scope for
 * the body. Each body uses label as a resume point and saves its locals into the arg and spilled
 * slots before any call that may suspend.
 */
package unnamed

import android.app.DownloadManager
import android.view.View
import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class LinkLiftCoroutine : SuspendLambdaBase, (Any?, Any?) -> Any? {

    var label: Int = 0
    /**
     * spilled holds the scope on entry for kinds 0, 1 and 4. Later it is reused as a slot for a
     * saved local: the action or guard for kind 2, the observer holder for kind 3, the scale job
     * for kind 4.
     */
    var spilled: Any? = null

    // Selects which body runs: 0 = items, 1 = download, 2 = mutation, 3 = lifecycle repeat, other = observe
    val kind: Int
    /**
     * arg1 to arg3 are mutable because the bodies reuse them as slots for locals such as the
     * iterator, mutex, mutation or job holder; arg4 and arg5 never change after construction.
     */
    var arg1: Any? = null
    var arg2: Any? = null
    var arg3: Any? = null
    val arg4: Any?
    val arg5: Any?

    constructor(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        arg5: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : super(2, completion) {
        // Kinds 1 and 4 use this constructor and fill all five argument slots.
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }

    constructor(
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        arg5: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : super(2, completion) {
        // Kinds 0 and 3 use this constructor, so arg1 starts null and is only used as a storage
        // slot by their bodies.
        this.kind = kind
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }

    /**
     * Kind 2 receives only the guard and the action here; create later stores the scope in arg3,
     * where the body reads it to find the current Job.
     */
    constructor(guard: MutationGuard?, action: ((Any?) -> Any?)?, completion: Continuation<Any?>?) : super(2, completion) {
        this.kind = 2
        this.arg4 = guard
        this.arg5 = action
    }

    /**
     * Each branch rebuilds an instance with the same captured values and the new completion, so
     * every invoke runs its own state machine from label 0.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        when (kind) {
            0 -> {
                val lambda = LinkLiftCoroutine(
                    arg2 as ItemSource?,
                    arg3 as ItemCache?,
                    arg4 as StateFlowHolder?,
                    arg5 as StateFlowHolder?,
                    completion,
                    0
                )
                lambda.spilled = value
                return lambda
            }
            1 -> {
                val lambda = LinkLiftCoroutine(
                    arg1 as LinkDownloader?,
                    arg2 as DownloadManager?,
                    arg3 as AnalysisResult?,
                    arg4 as ArrayList<*>?,
                    arg5 as ArrayList<*>?,
                    completion,
                    1
                )
                lambda.spilled = value
                return lambda
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val lambda = LinkLiftCoroutine(arg4 as MutationGuard?, arg5 as ((Any?) -> Any?)?, completion)
                lambda.arg3 = value
                return lambda
            }
            // Kind 3 ignores the scope passed to create and uses the scope captured in arg4
            // instead.
            3 -> return LinkLiftCoroutine(
                arg2 as LifecycleHandle?,
                arg3 as LifecycleStage?,
                arg4 as CoroutineScope?,
                arg5 as PendingWork?,
                completion,
                3
            )
            else -> {
                // Any kind other than 0 to 3 is rebuilt as kind 4, so the copy always runs the
                // observe body.
                val lambda = LinkLiftCoroutine(
                    arg1 as ValueHolder?,
                    arg2 as RecomposeRunner?,
                    arg3 as LifecycleOwnerHandle?,
                    arg4 as EventObserver?,
                    arg5 as View?,
                    completion,
                    4
                )
                lambda.spilled = value
                return lambda
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            0 -> doItems(result)
            1 -> doDownload(result)
            2 -> doWithMutation(result)
            3 -> doLifecycleRepeat(result)
            else -> doObserve(result)
        }
    }

    /**
     * Every branch does the same thing: it creates a copy bound to the given scope and completion
     * and starts it with Unit as the first result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val scope = p1 as CoroutineScope?
        val completion = p2 as Continuation<Any?>?
        return when (kind) {
            0 -> (create(completion, scope) as LinkLiftCoroutine).invokeSuspend(unit)
            1 -> (create(completion, scope) as LinkLiftCoroutine).invokeSuspend(unit)
            2 -> (create(completion, scope) as LinkLiftCoroutine).invokeSuspend(unit)
            3 -> (create(completion, scope) as LinkLiftCoroutine).invokeSuspend(unit)
            else -> (create(completion, scope) as LinkLiftCoroutine).invokeSuspend(unit)
        }
    }

    // ── case 0 — launches a task for every received item ──────────────
    private fun doItems(result: Any?): Any? {
        // Loops over the source with a hasNext that may suspend. Label 0 creates the iterator;
        // label 1 resumes with the Boolean from hasNext delivered as result.
        val suspended = COROUTINE_SUSPENDED
        val source = arg2 as ItemSource
        val label = this.label
        val iterator: ItemIterator
        val scope: CoroutineScope?
        var hasNext: Any?
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // On resume, the iterator and scope come back from the slots they were saved into
            // before suspending.
            iterator = arg1 as ItemIterator
            scope = spilled as CoroutineScope?
            ResultSupport.throwOnFailure(result)
            hasNext = result
        } else {
            ResultSupport.throwOnFailure(result)
            scope = spilled as CoroutineScope?
            iterator = source.iterator()
            spilled = scope
            arg1 = iterator
            this.label = 1
            // If hasNext suspends, the loop continues later through label 1 with its answer as
            // result.
            hasNext = iterator.hasNext(this)
            if (hasNext === suspended) {
                return suspended
            }
        }
        do {
            // A false answer means the source is exhausted, and the body ends with Unit.
            if (!(hasNext as Boolean)) {
                return Unit
            }
            val received = iterator.next()
            // A newer pending item, if one can be taken at once, replaces the received one
            var latest = source.tryReceive()
            // A FailedItem from tryReceive counts as nothing taken, so the item from next is used
            // instead.
            if (latest is FailedItem) {
                latest = null
            }
            val item = latest ?: received
            val cache = arg3 as ItemCache?
            val links = arg4 as StateFlowHolder?
            val titles = arg5 as StateFlowHolder?
            Launchers.launch(scope, null, ItemTask(item, cache, links, titles, null, 1), 3)
            // The scope and iterator are saved again before every hasNext call so that a
            // suspension there can be resumed.
            spilled = scope
            arg1 = iterator
            this.label = 1
            hasNext = iterator.hasNext(this)
        } while (hasNext !== suspended)
        return suspended
    }

    // ── case 1 — enqueues the downloads and reports the outcome ───────
    private fun doDownload(result: Any?): Any? {
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        // Label 0 maps each PendingFile in sources to its url and its title, in the same order,
        // and passes both lists to LinkDownloader.enqueueAll. A throw inside that block becomes a
        // ResultFailure instead of escaping.
        val downloader = arg1 as LinkDownloader
        val sources = arg4 as ArrayList<*>
        val label = this.label
        val outcome: Any?
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // When enqueueAll suspended, a failed result on resume is captured as a ResultFailure
            // in the same way as a throw at label 0.
            outcome = try {
                ResultSupport.throwOnFailure(result)
                unit
            } catch (e: Throwable) {
                ResultFailure(e)
            }
        } else {
            ResultSupport.throwOnFailure(result)
            val manager = arg2 as DownloadManager?
            val response = arg3 as AnalysisResult
            outcome = try {
                val name = response.name
                val urls = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(sources))
                val size = sources.size
                var titleIndex = 0
                var index = 0
                while (index < size) {
                    val item = sources[index]
                    index++
                    urls.add((item as PendingFile).url)
                }
                val titles = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(sources))
                val titleCount = sources.size
                while (titleIndex < titleCount) {
                    val item = sources[titleIndex]
                    titleIndex++
                    titles.add((item as PendingFile).title)
                }
                // The scope slot is cleared before suspending because nothing after enqueueAll
                // reads it.
                spilled = null
                this.label = 1
                if (LinkDownloader.enqueueAll(downloader, manager, name, urls, titles, this) === suspended) {
                    return suspended
                }
                unit
            } catch (e: Throwable) {
                ResultFailure(e)
            }
        }
        val otherItems = arg5 as ArrayList<*>
        // On success the count covers both lists. For example, 3 sources and 2 other items give n
        // = 5 and the message "5 downloads queued in Downloads/LinkLift"; n = 1 drops the trailing
        // s.
        if (outcome !is ResultFailure) {
            val size = sources.size
            val n = otherItems.size + size
            val state = downloader.uiState
            // compareAndSet retries with a freshly read value whenever another writer changed
            // uiState in between, so the copy is always built from the latest state.
            do {
                val current = state.value
                val message = "$n download" + (if (n == 1) "" else "s") + " queued in Downloads/LinkLift"
            } while (!state.compareAndSet(
                    current,
                    ScreenState.copyMasked(
                        current, Destination.Downloads, null, null, 0, null, false, null, null, null,
                        null, null, null, message, null, null, false, false, null, 258046
                    )
                )
            )
        }
        val e = ResultErrors.exceptionOrNull(outcome)
        // A captured failure writes its message into uiState with the same retry loop, or a fixed
        // fallback text when the throwable has no message.
        if (e != null) {
            val state = downloader.uiState
            do {
                val current = state.value
                val message = e.message ?: "Unable to start all downloads."
            } while (!state.compareAndSet(
                    current,
                    ScreenState.copyMasked(
                        current, null, null, null, 0, null, false, null, null, null, null, null,
                        null, message, null, null, false, false, null, 258047
                    )
                )
            )
        }
        // Failures from enqueueAll end here with Unit rather than a throw, so this coroutine
        // completes normally and the error shows only in uiState.
        return unit
    }

    // ── case 2 — runs the action while holding the guard's mutation ───
    private fun doWithMutation(result: Any?): Any? {
        // Label 0 installs a new MutationHolder for the scope's Job as the guard's current
        // mutation, then locks the guard's mutex. After the lock, the action runs with this
        // coroutine as its continuation, and label 2 receives the action's value. The mutation is
        // cleared and the mutex unlocked on both the normal and the failing path.
        val suspended = COROUTINE_SUSPENDED
        var guard = arg4 as MutationGuard
        val label = this.label
        val mutex: SuspendMutex
        val mutation: MutationHolder
        var action: ((Any?) -> Any?)? = null
        if (label == 0) {
            ResultSupport.throwOnFailure(result)
            val job = (arg3 as CoroutineScope).currentContext().get(SharedHelpers.JOB_KEY) as Job
            mutation = MutationHolder(job)
            val current = guard.current
            outer@ while (true) {
                val previous = current.get() as MutationHolder?
                if (previous != null && 1 - 1 < 0) {
                    throw CancellationException("Current mutation had a higher priority")
                }
                do {
                    // The swap only succeeds against the holder just read. If another coroutine
                    // changed current in the meantime, the inner loop ends and the outer loop
                    // reads it again.
                    if (current.compareAndSet(previous, mutation)) {
                        if (previous != null) {
                            // The displaced mutation's Job is cancelled with MutationInterrupted
                            // once this one is installed.
                            previous.job.cancel(MutationInterrupted("Mutation interrupted", 2))
                        }
                        break@outer
                    }
                } while (current.get() === previous)
            }
            mutex = guard.mutex
            @Suppress("UNCHECKED_CAST")
            action = arg5 as (Any?) -> Any?
            arg3 = mutation
            arg1 = mutex
            spilled = action
            arg2 = guard
            this.label = 1
            if (mutex.lock(this) === suspended) {
                return suspended
            }
        } else if (label == 1) {
            guard = arg2 as MutationGuard
            @Suppress("UNCHECKED_CAST")
            action = spilled as (Any?) -> Any?
            mutex = arg1 as SuspendMutex
            mutation = arg3 as MutationHolder
            ResultSupport.throwOnFailure(result)
        } else if (label == 2) {
            guard = spilled as MutationGuard
            mutex = arg1 as SuspendMutex
            mutation = arg3 as MutationHolder
        } else {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        val output: Any? = try {
            if (label == 2) {
                ResultSupport.throwOnFailure(result)
                result
            } else {
                // The slots are rearranged for label 2: the guard moves into spilled and arg2 is
                // cleared, because label 2 only needs the guard, the mutex and the mutation.
                arg3 = mutation
                arg1 = mutex
                spilled = guard
                arg2 = null
                this.label = 2
                // If the action suspends, the body resumes at label 2 with the action's value as
                // result.
                val value = action!!.invoke(this)
                if (value === suspended) {
                    return suspended
                }
                value
            }
        } catch (e: Throwable) {
            // On failure the mutation is cleared only while it is still the current one, so a
            // newer mutation that displaced it stays in place. The mutex is then unlocked and the
            // throwable rethrown.
            try {
                val current = guard.current
                while (!current.compareAndSet(mutation, null) && current.get() === mutation) {
                }
                throw e
            } catch (e2: Throwable) {
                mutex.unlock(null)
                throw e2
            }
        }
        // The success path clears the mutation the same way before unlocking and returning the
        // action's value.
        try {
            val current = guard.current
            do {
                if (current.compareAndSet(mutation, null)) {
                    break
                }
            } while (current.get() === mutation)
        } catch (e: Throwable) {
            mutex.unlock(null)
            throw e
        }
        mutex.unlock(null)
        return output
    }

    // ── case 3 — repeats the action while the lifecycle is in a stage ─
    private fun doLifecycleRepeat(result: Any?): Any? {
        // Label 0 returns at once for a DESTROYED lifecycle. Otherwise it registers a
        // RepeatObserver and suspends on a cancellable waiter. Whichever way the wait ends, the
        // Job held in jobRef, if any, is cancelled and the observer is removed.
        val suspended = COROUTINE_SUSPENDED
        val lifecycle = arg2 as LifecycleHandle
        val label = this.label
        val jobRef: ValueHolder
        val observerRef: ValueHolder
        if (label == 0) {
            ResultSupport.throwOnFailure(result)
            if (lifecycle.currentState() == LifecycleStage.DESTROYED) {
                return Unit
            }
            jobRef = ValueHolder()
            observerRef = ValueHolder()
            val waited: Any? = try {
                val stage = arg3 as LifecycleStage
                val scope = arg4 as CoroutineScope?
                val action = arg5 as PendingWork?
                arg1 = jobRef
                spilled = observerRef
                this.label = 1
                // The waiter wraps this coroutine's intercepted continuation, so resuming the
                // waiter continues this body at label 1.
                val waiter = CancellableWaiter(1, ContinuationUtils.intercepted(this))
                waiter.initCancellability()
                // The target stage decides the event that starts the action and the one that cancels it
                val ordinal = stage.ordinal
                // The stage ordinal picks the pair of events. Ordinal 2 gives ON_CREATE and
                // ON_DESTROY, 3 gives ON_START and ON_STOP, 4 gives ON_RESUME and ON_PAUSE, and
                // any other ordinal leaves both null.
                val startEvent = if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) null else LifecycleEvent.ON_RESUME
                    } else {
                        LifecycleEvent.ON_START
                    }
                } else {
                    LifecycleEvent.ON_CREATE
                }
                val cancelOrdinal = stage.ordinal
                val cancelEvent = if (cancelOrdinal != 2) {
                    if (cancelOrdinal != 3) {
                        if (cancelOrdinal != 4) null else LifecycleEvent.ON_PAUSE
                    } else {
                        LifecycleEvent.ON_STOP
                    }
                } else {
                    LifecycleEvent.ON_DESTROY
                }
                val mutex = SuspendMutex()
                // jobRef is shared with the observer, so whatever Job it holds when this body
                // exits gets cancelled here.
                val observer = RepeatObserver(startEvent, jobRef, scope, cancelEvent, waiter, mutex, action)
                // observerRef is filled before addObserver, so a throw from addObserver or from
                // the wait still removes the observer in the catch.
                observerRef.value = observer
                lifecycle.addObserver(observer)
                waiter.awaitResult()
            } catch (e: Throwable) {
                // A throw while registering or waiting cancels the Job and removes the observer
                // before rethrowing.
                val job = jobRef.value as Job?
                if (job != null) {
                    job.cancel(null)
                }
                val observer = observerRef.value as LifecycleObserverHandle?
                if (observer != null) {
                    lifecycle.removeObserver(observer)
                }
                throw e
            }
            if (waited === suspended) {
                return suspended
            }
        } else {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            observerRef = spilled as ValueHolder
            jobRef = arg1 as ValueHolder
            // A failed result on resume runs the same cleanup before rethrowing.
            try {
                ResultSupport.throwOnFailure(result)
            } catch (e: Throwable) {
                val job = jobRef.value as Job?
                if (job != null) {
                    job.cancel(null)
                }
                val observer = observerRef.value as LifecycleObserverHandle?
                if (observer != null) {
                    lifecycle.removeObserver(observer)
                }
                throw e
            }
        }
        // Normal completion runs the same cleanup, so the observer is not left registered after
        // the wait ends.
        val job = jobRef.value as Job?
        if (job != null) {
            job.cancel(null)
        }
        val observer = observerRef.value as LifecycleObserverHandle?
        if (observer != null) {
            lifecycle.removeObserver(observer)
        }
        return Unit
    }

    // ── case 4 — runs the recomposer and follows the animation scale ──
    private fun doObserve(result: Any?): Any? {
        // Label 0 may start following the system animation scale. It then runs a RecompositionTask
        // in the recomposer's frame clock context and suspends until that returns. After the scale
        // setup, the scale job is cancelled and the observer removed from the owner's lifecycle on
        // every exit, normal or failing.
        val suspended = COROUTINE_SUSPENDED
        val observer = arg4 as EventObserver
        val owner = arg3 as LifecycleOwnerHandle
        val label = this.label
        val scaleJob: Job?
        if (label == 0) {
            ResultSupport.throwOnFailure(result)
            val scope = spilled as CoroutineScope?
            scaleJob = try {
                // When the holder has no DurationScale, no scale job is started and scaleJob stays
                // null.
                val durationScale = (arg1 as ValueHolder).value as DurationScale?
                if (durationScale != null) {
                    val scaleFlow = AnimationScales.animationScaleFlow((arg5 as View).context.applicationContext)
                    val floatValue = (scaleFlow.value as Number).toFloat()
                    // The current scale value is copied into scaleFactor at once, before
                    // ScaleCollector is launched with the flow.
                    durationScale.scaleFactor.setValue(floatValue)
                    Launchers.launch(scope, null, ScaleCollector(scaleFlow, durationScale, null, 7), 3)
                } else {
                    null
                }
            } catch (e: Throwable) {
                // A failure during scale setup only removes the observer, since no scale job
                // exists yet.
                owner.lifecycleHandle().removeObserver(observer)
                throw e
            }
            val running: Any? = try {
                val recomposer = arg2 as RecomposeRunner
                // scaleJob is kept in spilled so that label 1 can cancel it after the
                // recomposition returns.
                spilled = scaleJob
                this.label = 1
                val step = RecomposeStep(recomposer, null)
                // The clock comes from this coroutine's own context and is handed to the task
                // along with the recomposer and the step.
                val clock = FrameClocks.frameClockOf(this.context)
                Launchers.withContextOf(recomposer.frameClock, RecompositionTask(recomposer, step, clock, null), this)
            } catch (e: Throwable) {
                scaleJob?.cancel(null)
                owner.lifecycleHandle().removeObserver(observer)
                throw e
            }
            if (running === suspended) {
                return suspended
            }
        } else {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            scaleJob = spilled as Job?
            try {
                ResultSupport.throwOnFailure(result)
            } catch (e: Throwable) {
                scaleJob?.cancel(null)
                owner.lifecycleHandle().removeObserver(observer)
                throw e
            }
        }
        // Reached after the recomposition returns normally, on either path. Cleanup matches the
        // failing paths.
        scaleJob?.cancel(null)
        owner.lifecycleHandle().removeObserver(observer)
        return Unit
    }
}
