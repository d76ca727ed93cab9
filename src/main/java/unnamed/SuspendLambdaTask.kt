/*
 * Runs many different suspend lambdas from one class, with the integer kind choosing which body
 * runs. A constructor stores the captured values in argument, slot, captured1 and captured2. For
 * each call, invoke builds a fresh instance through create and then starts invokeSuspend.
 * invokeSuspend is a state machine: before each suspending call it stores the next resume point in
 * label, and it returns COROUTINE_SUSPENDED when that call suspends. When the coroutine resumes,
 * invokeSuspend runs again with the result in value and uses label to pick up after the call that
 * suspended.
 */
package unnamed

import android.content.Intent
import android.graphics.Rect
import android.view.ScrollCaptureSession
import com.rjnsdev.linklift.app.MergeDownloadService
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

/** Suspend lambda shared by several call sites; [kind] selects which body runs. */
@Suppress("UNCHECKED_CAST")
class SuspendLambdaTask : LambdaContinuation, Function2<Any?, Any?, Any?> {

	/**
	 * Resume point of the state machine. Zero means the body has not started yet. Each suspending
	 * call sets this to its step number first, so a resume skips to the code after that call. Any
	 * step a branch does not expect reaches Failures.illegalState.
	 */
	@JvmField
	var label: Int = 0

	/**
	 * Fixed at construction and read by create, invoke and invokeSuspend to choose a body. The
	 * first constructor sets 11, which no when-branch names, so it falls to the else branches.
	 */
	@JvmField
	val kind: Int

	/**
	 * Holds either the invocation value that create stores (a scope or SharingCommand) or a
	 * captured value. Kinds 6, 8 and 10 also reuse it to keep a local across a suspension.
	 */
	@JvmField
	var argument: Any? = null

	/**
	 * Captured value for some kinds. Kinds 6 and 8 also use it to keep a local across a
	 * suspension, and kind 8 clears it once the work value is no longer needed.
	 */
	@JvmField
	var slot: Any? = null

	/**
	 * captured1 and captured2 are never reassigned, and create copies them into each fresh
	 * instance.
	 */
	@JvmField
	val captured1: Any?

	@JvmField
	val captured2: Any?

	constructor(source: InputSource?, handler: Function3<*, *, *, *>?, onInput: Function1<*, *>?, completion: Continuation<Any?>?) : super(2, completion) {
		// Kind 11 runs the else bodies: an input source, a three-argument handler and an input
		// callback, with the callback kept in slot.
		kind = 11
		captured1 = source
		captured2 = handler
		slot = onInput
	}

	/**
	 * Leaves argument and slot null. Kinds 6 and 8 use this constructor, and create then sets
	 * argument for kind 6.
	 */
	constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
		this.kind = kind
		captured1 = first
		captured2 = second
	}

	/**
	 * Puts the first value in slot. Kinds 0, 3, 4, 9 and 10 use this constructor, and create then
	 * stores the invocation value in argument for these kinds.
	 */
	constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
		this.kind = kind
		slot = first
		captured1 = second
		captured2 = third
	}

	/**
	 * Puts the first value in argument, so kinds 1, 2, 5 and 7 get their argument at construction,
	 * and create ignores its value parameter for them.
	 */
	constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
		this.kind = kind
		argument = first
		slot = second
		captured1 = third
		captured2 = fourth
	}

	/**
	 * Gives every invocation its own label and spilled locals by building a new instance instead
	 * of reusing this one. For kinds 0, 3, 4, 6, 9, 10 and 11 the value becomes argument. For
	 * example, kind 4 called with a SharingCommand gets that command as argument. For kinds 1, 2,
	 * 5, 7 and 8 the value is dropped.
	 */
	override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
		when (kind) {
			0 -> {
				val task = SuspendLambdaTask(slot as Function1<*, *>?, captured1 as TaskOwner?, captured2 as TaskInput?, completion, 0)
				task.argument = value
				return task
			}

			1 -> return SuspendLambdaTask(argument, slot as AnimatedValue?, captured1 as MutableStateRef?, captured2 as MutableStateRef?, completion, 1)

			2 -> return SuspendLambdaTask(argument as ScrollCaptureHandler?, slot as ScrollCaptureSession?, captured1 as Rect?, captured2 as Consumer<*>?, completion, 2)

			3 -> {
				val task = SuspendLambdaTask(slot as ContentController?, captured1 as UpdateSource?, captured2 as ResponseChannel?, completion, 3)
				task.argument = value
				return task
			}

			4 -> {
				val task = SuspendLambdaTask(slot as Flow<Any?>?, captured1 as MutableStateFlow<Any?>?, captured2 as Float?, completion, 4)
				task.argument = value
				return task
			}

			5 -> return SuspendLambdaTask(argument as SharingStarted?, slot as Flow<Any?>?, captured1 as MutableStateFlow<Any?>?, captured2 as Float?, completion, 5)

			6 -> {
				val task = SuspendLambdaTask(captured1 as MutableStateRef?, captured2 as FrameTarget?, completion, 6)
				task.argument = value
				return task
			}

			7 -> return SuspendLambdaTask(argument as List<*>?, slot as DownloadsViewModel?, captured1 as List<*>?, captured2 as Set<*>?, completion, 7)

			8 -> return SuspendLambdaTask(captured1 as SuspendMutex?, captured2 as PendingWork?, completion, 8)

			9 -> {
				val task = SuspendLambdaTask(slot as LifecycleHandle?, captured1 as LifecycleStage?, captured2 as PendingWork?, completion, 9)
				task.argument = value
				return task
			}

			10 -> {
				val task = SuspendLambdaTask(slot as Function1<*, *>?, captured1 as AtomicReference<*>?, captured2 as Function2<*, *, *>?, completion, 10)
				task.argument = value
				return task
			}

			else -> {
				val task = SuspendLambdaTask(captured1 as InputSource?, captured2 as Function3<*, *, *, *>?, slot as Function1<*, *>?, completion)
				task.argument = value
				return task
			}
		}
	}

	/**
	 * p1 is the receiver and p2 the completion continuation. Kinds 0 and 6 always report
	 * COROUTINE_SUSPENDED to the caller, because their bodies never hand back a normal result:
	 * kind 0 ends by throwing, and kind 6 loops.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? {
		val suspended = COROUTINE_SUSPENDED
		val unit = Unit
		when (kind) {
			0 -> {
				(create(p2 as Continuation<Any?>?, p1 as HostScope?) as SuspendLambdaTask).invokeSuspend(unit)
				return suspended
			}

			4 -> return (create(p2 as Continuation<Any?>?, p1 as SharingCommand?) as SuspendLambdaTask).invokeSuspend(unit)

			6 -> {
				(create(p2 as Continuation<Any?>?, p1 as CoroutineScope?) as SuspendLambdaTask).invokeSuspend(unit)
				return suspended
			}

			else -> return (create(p2 as Continuation<Any?>?, p1 as CoroutineScope?) as SuspendLambdaTask).invokeSuspend(unit)
		}
	}

	/**
	 * value carries the outcome of the last suspension. Each branch passes it to
	 * ResultUtil.throwOnFailure before using it, so a failed call resumes as a thrown exception.
	 */
	override fun invokeSuspend(value: Any?): Any? {
		var unit: Any? = Unit
		val suspended: Any? = COROUTINE_SUSPENDED
		when (kind) {
			// Runs ScopedTaskLambda inside a coroutine scope. Once that scope returns, the branch
			// throws NothingValueException, so this body ends by throwing.
			0 -> {
				val step = label
				if (step != 0) {
					if (step != 1) {
						Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					ResultUtil.throwOnFailure(value)
				} else {
					ResultUtil.throwOnFailure(value)
					val scope = argument as HostScope?
					val task = ScopedTaskLambda(scope, slot as Function1<*, *>?, captured1 as TaskOwner?, captured2 as TaskInput?, null, 0)
					label = 1
					if (CoroutineUtil.coroutineScope(task, this) === suspended) {
						return suspended
					}
				}
				throw NothingValueException()
			}

			// Animates toward argument with the spec currently held in captured1, then gives the
			// settled value to the listener held in captured2, if there is one.
			1 -> {
				val animated = slot as AnimatedValue
				val step = label
				if (step != 0) {
					if (step != 1) {
						Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					ResultUtil.throwOnFailure(value)
				} else {
					ResultUtil.throwOnFailure(value)
					// When the target already equals argument, the branch returns at once and the
					// listener is not called.
					if (Equality.areEqual(argument, animated.targetValue.getValue())) {
						return unit
					}
					val spec = (captured1 as MutableStateRef).getValue() as AnimationSpecRef?
					label = 1
					if (AnimatedValue.animateToWithDefaults(animated, argument, spec, null, this, 12) === suspended) {
						return suspended
					}
				}
				val listener = (captured2 as MutableStateRef).getValue() as Function1<Any?, Any?>?
				listener?.invoke(animated.currentValue())
				return unit
			}

			// Converts the platform Rect into an IntRectValue, waits for captureImage, and hands
			// the resulting bounds back to the Consumer as a platform Rect.
			2 -> {
				val step = label
				val imageBounds: Any?
				if (step != 0) {
					if (step != 1) {
						Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					ResultUtil.throwOnFailure(value)
					// When captureImage suspended, its result arrives here as the resumed value.
					imageBounds = value
				} else {
					ResultUtil.throwOnFailure(value)
					val handler = argument as ScrollCaptureHandler?
					val session = slot as ScrollCaptureSession?
					val rect = captured1 as Rect
					val bounds = IntRectValue(rect.left, rect.top, rect.right, rect.bottom)
					label = 1
					imageBounds = ScrollCaptureHandler.captureImage(handler, session, bounds, this)
					if (imageBounds === suspended) {
						return suspended
					}
				}
				(captured2 as Consumer<Any?>).accept(RectConversions.toAndroidRect(imageBounds as IntRectValue?))
				return unit
			}

			// Runs the update task under the controller's mutex at default priority, with running
			// set true for that time. On success, confirm is called before release. A
			// CancellationException is held back until cleanup has run, while any other error runs
			// the same cleanup and is rethrown at once. requested is reset to false on every exit.
			3 -> {
				val controller = slot as ContentController
				val completion = controller.completion
				val step = label
				var cancellation: CancellationException? = null
				var job: Job? = null
				// job is only taken on the first pass, because it is needed only to build the task
				// before the suspension.
				if (step != 0) {
					if (step != 1) {
						Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
				} else {
					ResultUtil.throwOnFailure(value)
					job = JobUtil.jobOf((argument as CoroutineScope).coroutineContext())
				}
				try {
					if (step != 0) {
						ResultUtil.throwOnFailure(value)
					} else {
						controller.running = true
						val mutex = controller.mutex
						val priority = MutationPriority.Default
						val task = ScopedTaskLambda(captured1 as UpdateSource?, controller, captured2 as ResponseChannel?, job, null, 1)
						label = 1
						if (mutex.mutate(priority, task, this) === suspended) {
							return suspended
						}
					}
					// Reached only when mutate finished without throwing, on the first pass or
					// after a resume.
					completion.confirm()
				} catch (e: CancellationException) {
					cancellation = e
				} catch (e: Throwable) {
					controller.running = false
					completion.release(null)
					controller.requested = false
					throw e
				}
				// Same cleanup order as the error path. release receives the held cancellation, or
				// null after success.
				controller.running = false
				completion.release(cancellation)
				controller.requested = false
				if (cancellation != null) {
					throw cancellation
				}
				return unit
			}

			// Handles one SharingCommand by ordinal. START (0) collects upstream into the state,
			// STOP (1) does nothing, and STOP_AND_RESET_REPLAY_CACHE (2) writes the initial value
			// held in captured2 back into the state.
			4 -> {
				val state = captured1 as MutableStateFlow<Any?>
				val step = label
				if (step != 0) {
					if (step == 1) {
						ResultUtil.throwOnFailure(value)
						return unit
					}
					Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
				} else {
					ResultUtil.throwOnFailure(value)
					val ordinal = (argument as SharingCommand).ordinal
					if (ordinal == 0) {
						val upstream = slot as Flow<Any?>
						label = 1
						if (upstream.collect(state, this) === suspended) {
							unit = suspended
						}
						return unit
					}
					if (ordinal == 1) {
						return unit
					}
					if (ordinal == 2) {
						val initial = captured2 as Float?
						if (initial === FlowSupport.NO_VALUE) {
							throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
						}
						state.updateValue(null, initial)
						return unit
					}
					Failures.noWhenBranch()
				}
				return null
			}

			// Starts sharing according to the SharingStarted in argument. Eagerly collects
			// upstream at once (step 1). Lazily first waits on the subscription count with
			// CountPredicateLambda (step 2), then collects (step 3). Any other strategy turns the
			// subscription count into a distinct command flow, and a kind-4 task handles those
			// commands (step 4).
			5 -> {
				val equivalence = FlowDefaultFunctions.DEFAULT_EQUIVALENCE
				val upstream = slot as Flow<Any?>
				val state = captured1 as MutableStateFlow<Any?>
				val step = label
				if (step != 0) {
					if (step == 1) {
						ResultUtil.throwOnFailure(value)
						return unit
					}
					if (step != 2) {
						if (step != 3 && step != 4) {
							Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
							return null
						}
						ResultUtil.throwOnFailure(value)
						return unit
					}
					ResultUtil.throwOnFailure(value)
				} else {
					ResultUtil.throwOnFailure(value)
					val started = argument as SharingStarted?
					if (started === SharingStarted.Eagerly) {
						label = 1
						if (upstream.collect(state, this) === suspended) {
							return suspended
						}
						return unit
					}
					// Only strategies other than Eagerly and Lazily reach this block. Lazily skips
					// it and goes to the subscription wait below.
					if (started !== SharingStarted.Lazily) {
						val subscriptions = state.subscriptionCount()
						val commands = CommandFlowLambda(started, null)
						val context = EmptyCoroutineContext
						val overflow = BufferOverflow.SUSPEND
						val bufferedCommands = BufferedFlow(commands, subscriptions, context, Channel.BUFFERED, overflow)
						val mapper = CommandMapLambda(2, null, 2)
						var flow: Flow<Any?> = FlowWrapper(21, bufferedCommands, mapper)
						if (flow !is StateFlow<*>) {
							flow = DistinctFlow(flow, equivalence)
						}
						if (flow !is StateFlow<*>) {
							val distinct = if (flow !is DistinctFlow || flow.equivalence !== equivalence) DistinctFlow(flow, equivalence) else flow
							flow = distinct
						}
						// This kind-4 instance has no completion and acts as a template, since
						// LatestLambda receives it and kind 4 builds each run through create.
						val sharing = SuspendLambdaTask(upstream, state, captured2 as Float?, null, 4)
						label = 4
						val latest = LatestLambda(sharing, null)
						var collected = CoroutineUtil.buffer(BufferedFlow(latest, flow, context, Channel.BUFFERED, overflow), 0).collect(NoOpCollector.INSTANCE, this)
						if (collected !== suspended) {
							collected = unit
						}
						if ((if (collected !== suspended) unit else collected) === suspended) {
							return suspended
						}
						return unit
					}
					val subscriptions = state.subscriptionCount()
					val predicate = CountPredicateLambda(2, null)
					label = 2
					if (CoroutineUtil.collectFlow(subscriptions, predicate, this) === suspended) {
						return suspended
					}
				}
				// Reached after the Lazily wait finishes, either directly or on resume from step
				// 2.
				label = 3
				if (upstream.collect(state, this) !== suspended) {
					return unit
				}
				return suspended
			}

			// Awaits frames in a loop, giving FrameLambda the shared FloatBox each frame. The box
			// starts at 1.0. Whenever its value is 0.0 after a frame, the loop waits on a flow
			// built from the scope with FlowPredicateLambda before asking for the next frame.
			6 -> {
				val step = label
				val box: FloatBox
				val scope: CoroutineScope
				if (step != 0) {
					if (step != 1) {
						if (step != 2) {
							Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
							return null
						}
						box = slot as FloatBox
						scope = argument as CoroutineScope
						ResultUtil.throwOnFailure(value)
					} else {
						box = slot as FloatBox
						scope = argument as CoroutineScope
						ResultUtil.throwOnFailure(value)
						if (box.value == 0.0f) {
							val flow = FlowBuilders.flowFrom(ScopeValueLambda(12, scope))
							val predicate = FlowPredicateLambda(2, null)
							// The scope and box are saved into argument and slot before each
							// suspension, because the resume branches read them back from there.
							argument = scope
							slot = box
							label = 2
							if (CoroutineUtil.collectFlow(flow, predicate, this) === suspended) {
								return suspended
							}
						}
					}
				} else {
					ResultUtil.throwOnFailure(value)
					scope = argument as CoroutineScope
					box = FloatBox()
					box.value = 1.0f
				}
				while (true) {
					val frame = FrameLambda(captured1 as MutableStateRef?, captured2 as FrameTarget?, box, scope, 3)
					argument = scope
					slot = box
					label = 1
					// When the context has an entry for GUARD_KEY, StateErrors.failOnContext is
					// called and the loop ends, so the branch returns null.
					if (getContext().get(ContextKeys.GUARD_KEY) != null) {
						StateErrors.failOnContext()
						break
					}
					if (FrameClocks.clockOf(getContext()).awaitFrame(frame, this) === suspended) {
						return suspended
					}
					if (box.value == 0.0f) {
						val flow = FlowBuilders.flowFrom(ScopeValueLambda(12, scope))
						val predicate = FlowPredicateLambda(2, null)
						argument = scope
						slot = box
						label = 2
						if (CoroutineUtil.collectFlow(flow, predicate, this) === suspended) {
							return suspended
						}
					}
				}
				return null
			}

			// Removes tracked items in this order: edit the data store when argument is non-empty,
			// then drop matching merge jobs and cancel them, then refresh the view model, then
			// post a status message.
			7 -> {
				val mergeItemIds = captured1 as List<*>
				val storedItems = argument as List<*>
				val viewModel = slot as DownloadsViewModel
				val step = label
				// The removal label lets a resume at step 2, after refresh, jump straight to the
				// status update.
				run removal@{
					if (step != 0) {
						if (step != 1) {
							if (step == 2) {
								ResultUtil.throwOnFailure(value)
								return@removal
							}
							Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
							return null
						}
						ResultUtil.throwOnFailure(value)
					} else {
						ResultUtil.throwOnFailure(value)
						if (!storedItems.isEmpty()) {
							val items = CollectionUtil.toSet(storedItems)
							val store = DataStoreAccess.storeOf(viewModel.appContext)
							val removeItems = RemoveItemsLambda(items, viewModel, null, 1)
							label = 1
							if (StoreEdits.edit(store, removeItems, this) === suspended) {
								return suspended
							}
						}
					}
					// Runs on the first pass and also after a resume from the store edit at step
					// 1.
					if (!mergeItemIds.isEmpty()) {
						val ids = CollectionUtil.toSet(mergeItemIds)
						val jobs = MergeJobStore.loadJobs()
						val matching = LinkedHashMap<Any?, Any?>()
						// Keeps the jobs whose item key resolves to one of the given ids.
						for (entry in jobs.entries) {
							val id = DownloadItem.idOf(entry.value.itemKey)
							if (ids.contains(id)) {
								matching.put(entry.key, entry.value)
							}
						}
						val jobIds = matching.keys
						if (!jobIds.isEmpty()) {
							MergeJobStore.removeJobs(viewModel.appContext, jobIds)
							// Each matched job gets its own cancel intent, carrying the job id,
							// sent to MergeDownloadService.
							for (jobId in jobIds as Set<String>) {
								val context = viewModel.appContext
								val intent = Intent(context, MergeDownloadService::class.java)
								intent.setAction("com.sampledev.linklift.action.MERGE_CANCEL")
								intent.putExtra("job_id", jobId)
								context.startService(intent)
							}
						}
					}
					label = 2
					if (viewModel.refresh(this) === suspended) {
						return suspended
					}
				}
				val uiState = viewModel.uiState
				val removed = captured2 as Set<*>
				// Retries until compareAndSet succeeds, so an update made by another thread
				// between the read and the write is not lost. The count comes from captured2: size
				// 1 reads "Removed 1 tracked item", and size 3 reads "Removed 3 tracked items".
				while (true) {
					val current = uiState.getValue()
					if (uiState.compareAndSet(current,
							DownloadsUiState.copyWithDefaults(current as DownloadsUiState?, null, null, null, 0, null, false, null, null, null, null, null, null,
								"Removed " + removed.size + " tracked item" + (if (removed.size == 1) "" else "s")
									+ ". Files remain in Downloads/LinkLift.", null, null, false, false, null, 258047))) {
						break
					}
				}
				return unit
			}

			// Locks the mutex, runs GuardedLambda for the pending work inside a coroutine scope,
			// and unlocks the mutex on every exit after the lock, whether normal or failing.
			8 -> {
				val step = label
				val mutex: SuspendMutex
				val work: PendingWork?
				if (step != 0) {
					if (step != 1) {
						if (step == 2) {
							mutex = argument as SuspendMutex
							try {
								ResultUtil.throwOnFailure(value)
							} catch (e: Throwable) {
								mutex.unlock(null)
								throw e
							}
							mutex.unlock(null)
							return unit
						}
						Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					// Resume after the lock was acquired, with the mutex and work restored from
					// the fields.
					work = slot as PendingWork?
					mutex = argument as SuspendMutex
					ResultUtil.throwOnFailure(value)
				} else {
					ResultUtil.throwOnFailure(value)
					mutex = captured1 as SuspendMutex
					work = captured2 as PendingWork?
					argument = mutex
					slot = work
					label = 1
					if (mutex.lock(this) === suspended) {
						return suspended
					}
				}
				try {
					val block = GuardedLambda(work, null, 2)
					argument = mutex
					// slot is cleared, since the work is not needed after this suspension.
					slot = null
					label = 2
					if (CoroutineUtil.coroutineScope(block, this) === suspended) {
						return suspended
					}
				} catch (e: Throwable) {
					mutex.unlock(null)
					throw e
				}
				mutex.unlock(null)
				return unit
			}

			// Runs MainThreadLambda on Dispatchers.Main.immediate and returns Unit when it
			// finishes without suspending. The withContext result itself is discarded.
			9 -> {
				val step = label
				if (step != 0) {
					if (step == 1) {
						ResultUtil.throwOnFailure(value)
					} else {
						Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
						unit = null
					}
				} else {
					ResultUtil.throwOnFailure(value)
					val scope = argument as CoroutineScope?
					val dispatcher = Dispatchers.Main.immediate
					val block = MainThreadLambda(slot as LifecycleHandle?, captured1 as LifecycleStage?, scope, captured2 as PendingWork?, null, 3)
					label = 1
					if (ContextSwitch.withContext(dispatcher, block, this) === suspended) {
						unit = suspended
					}
				}
				return unit
			}

			// Keeps at most one run published in the reference. A new run publishes its
			// ScopedValue with getAndSet, then cancels and joins the previous run's job before
			// calling captured2 with its value.
			10 -> {
				val reference = captured1 as AtomicReference<Any?>
				val step = label
				val current: ScopedValue
				if (step != 0) {
					if (step != 1) {
						if (step == 2) {
							current = argument as ScopedValue
							try {
								ResultUtil.throwOnFailure(value)
							} catch (e: Throwable) {
								// Clears the reference only while it still holds this run.
								// Example: run A publishes A, run B replaces it with B, and A
								// finishes. A's compareAndSet fails, get() returns B, and the loop
								// exits, leaving B in place.
								while (!reference.compareAndSet(current, null) && reference.get() === current) {
								}
								throw e
							}
							while (!reference.compareAndSet(current, null) && reference.get() === current) {
							}
							// The result of function arrives as the resumed value and is returned
							// as this lambda's result.
							return value
						}
						Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					current = argument as ScopedValue
					ResultUtil.throwOnFailure(value)
				} else {
					ResultUtil.throwOnFailure(value)
					val scope = argument as CoroutineScope
					// The value comes from the slot function applied to the scope, and it is
					// paired with the scope's job so that a later run can cancel this one.
					current = ScopedValue(JobUtil.jobOf(scope.coroutineContext()), (slot as Function1<Any?, Any?>).invoke(scope))
					val previous = reference.getAndSet(current) as ScopedValue?
					if (previous != null) {
						val previousJob = previous.job
						argument = current
						label = 1
						previousJob.cancel(null)
						val joined = previousJob.join(this)
						if ((if (joined === suspended) joined else unit) === suspended) {
							return suspended
						}
					}
				}
				val outcome = try {
					val function = captured2 as Function2<Any?, Any?, Any?>
					val scopedValue = current.value
					argument = current
					label = 2
					function.invoke(scopedValue, this)
				} catch (e: Throwable) {
					while (!reference.compareAndSet(current, null) && reference.get() === current) {
					}
					throw e
				}
				if (outcome === suspended) {
					return suspended
				}
				// Same conditional clear as the failure paths, done before returning the
				// function's result.
				while (!reference.compareAndSet(current, null) && reference.get() === current) {
				}
				return outcome
			}

			else -> {
				// Builds an InputTracker for the source and runs InputHandlerLambda through
				// FlowSupport.runWithSource, returning Unit when that call finishes without
				// suspending.
				val source = captured1 as InputSource?
				val step = label
				if (step != 0) {
					if (step == 1) {
						ResultUtil.throwOnFailure(value)
					} else {
						Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
						unit = null
					}
				} else {
					ResultUtil.throwOnFailure(value)
					val scope = argument as CoroutineScope?
					val tracker = InputTracker(source)
					val handler = InputHandlerLambda(scope, captured2 as Function3<*, *, *, *>?, slot as Function1<*, *>?, tracker, null)
					label = 1
					if (FlowSupport.runWithSource(source, handler, this) === suspended) {
						unit = suspended
					}
				}
				return unit
			}
		}
	}
}
