package unnamed

import android.os.SystemClock
import android.view.ViewGroup
import android.view.ViewParent
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Runs one of four suspend bodies, chosen by kind, as a resumable state machine. Each instance is
 * made through create, then invoked by invoke or resumed through invokeSuspend. The fields state,
 * result and duration carry a body's progress across suspensions. Each body sets state before a
 * call that may suspend, so the next invokeSuspend enters the matching branch; an unknown label
 * fails with an illegal-state error.
 */
class LinkAnalysisCoroutine(
    val owner: Any?,
    var duration: Long,
    val extra: Any?,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume label: 0 on first entry, then the step to continue after a suspension.
     */
    var state: Int = 0
    /**
     * Starts as the receiver handed to invoke (a coroutine scope for kind 1, a scroll scope for
     * kind 2), and is later reused to keep a Press or holder across a suspension.
     */
    var result: Any? = null

    /**
     * Builds the kind 1 instance: duration starts at 0 and the link is kept in extra.
     */
    constructor(viewModel: DownloadViewModel, link: String, completion: Continuation<Any?>?) : this(viewModel, 0L, link, completion, 1)

    /**
     * Copies the captured values into a fresh instance with m as completion. Kinds 1 and 2 store
     * o1 in result because their bodies read their receiver from there, while kinds 0 and 3 ignore
     * it.
     */
    override fun create(m: Continuation<Any?>?, o1: Any?): Continuation<Any?> {
        return when (kind) {
            0 -> LinkAnalysisCoroutine(owner, duration, extra, m, 0)
            1 -> {
                val c = LinkAnalysisCoroutine(owner as DownloadViewModel, extra as String, m)
                c.result = o1
                c
            }
            2 -> {
                val c = LinkAnalysisCoroutine(owner, duration, extra, m, 2)
                c.result = o1
                c
            }
            else -> LinkAnalysisCoroutine(owner, duration, extra, m, 3)
        }
    }

    override fun invokeSuspend(value: Any?): Any? {
        return when (kind) {
            0 -> visitAncestors(value)
            1 -> analyzeLink(value)
            2 -> fetchProgress(value)
            else -> updateHolder(value)
        }
    }

    /**
     * Label 0 searches for an enabled scrollable container among ancestors. If one is found, or a
     * hosting ViewGroup delays pressed state, it waits tapIndicationDelay before emitting a Press
     * built from duration and storing it as pressInteraction. Label 1 resumes after that wait, and
     * label 2 resumes after the emit.
     */
    private fun visitAncestors(value: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val currentNode = owner as AbstractClickableNode
        val label = state
        if (label == 0) {
            ResultChecks.throwOnFailure(value)
            if (!currentNode.node.isAttached) {
                // The search needs an attached node, since it reads the node's parent and its
                // layout node.
                LayoutErrors.throwIllegalState("visitAncestors called on an unattached node")
            }
            // Walks up the ancestor nodes looking for an enabled scrollable container.
            var ancestor: NodeBase? = currentNode.node.parent
            var layoutNode: LayoutNode? = ComposeNodeHelpers.requireLayoutNode(currentNode)
            var inScrollable = 0
            // Scans each layout node's node chain from the tail toward the head, then moves to the
            // parent layout node. The labelled break leaves all loops at once.
            search@ while (layoutNode != null) {
                // A layout node whose aggregate child kinds lack the mask is skipped without
                // visiting its nodes.
                if ((layoutNode.nodes.head.aggregateChildKindSet and 0x40000) != 0) {
                    while (ancestor != null) {
                        if ((ancestor.kindSet and 0x40000) != 0) {
                            var candidate: NodeBase? = ancestor
                            var pending: MutableVector? = null
                            // Depth-first walk through delegates. A single matching delegate is
                            // followed directly, and further matches are deferred in pending.
                            while (candidate != null) {
                                if (candidate is TraversableNode) {
                                    val key = candidate.traverseKey()
                                    val keepSearching: Int
                                    if (ScrollableContainerNode.traverseKey !== key) {
                                        keepSearching = 1
                                    } else {
                                        // inScrollable becomes 1 once an enabled container is seen
                                        // and then stays 1. A disabled container leaves it at 0,
                                        // so keepSearching stays 1 and the walk goes on.
                                        inScrollable = if (inScrollable == 0 && !(candidate as ScrollableContainerNode).enabled) 0 else 1
                                        keepSearching = inScrollable xor 1
                                    }
                                    if (keepSearching == 0) {
                                        break@search
                                    }
                                } else if ((candidate.kindSet and 0x40000) != 0 && candidate is DelegatingNode) {
                                    var child: NodeBase? = candidate.delegate
                                    var matches = 0
                                    while (child != null) {
                                        if ((child.kindSet and 0x40000) != 0) {
                                            matches++
                                            if (matches == 1) {
                                                candidate = child
                                            } else {
                                                // From the second matching delegate on, the current
                                                // candidate and each further match are moved into
                                                // pending.
                                                if (pending == null) {
                                                    pending = MutableVector(arrayOfNulls<NodeBase>(16))
                                                }
                                                if (candidate != null) {
                                                    pending.add(candidate)
                                                    candidate = null
                                                }
                                                pending.add(child)
                                            }
                                        }
                                        child = child.child
                                    }
                                    // With exactly one match the candidate already points at it,
                                    // so the walk continues without popping.
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                // Takes the next deferred node from pending once the current
                                // branch ends.
                                candidate = ComposeNodeHelpers.pop(pending)
                            }
                        }
                        ancestor = ancestor.parent
                    }
                }
                layoutNode = layoutNode.parent
                // The parent layout node's walk starts at its tail node.
                ancestor = layoutNode?.nodes?.tail
            }
            val delayPress: Int
            if (inScrollable == 0) {
                // Otherwise checks whether a hosting view group delays pressed state.
                var parent: ViewParent? = ComposeUiHelpers.requireView(currentNode).parent
                var delayingParent = 0
                // Climbs ViewGroup parents only. The first non-ViewGroup parent ends the walk with
                // no delay.
                while (parent is ViewGroup) {
                    if (parent.shouldDelayChildPressedState()) {
                        delayingParent = 1
                        break
                    }
                    parent = parent.parent
                }
                delayPress = if (delayingParent == 0) 0 else 1
            } else {
                delayPress = 1
            }
            if (delayPress != 0) {
                // Set before delaying so the resumed call takes the label 1 path and then emits.
                state = 1
                if (DelaySupport.delay(ClickableTiming.tapIndicationDelay, this) === suspended) return suspended
            }
        } else {
            if (label != 1) {
                if (label == 2) {
                    // Label 2 means the emit has finished, so the Press saved in result becomes
                    // the current interaction.
                    val v = result as Press
                    ResultChecks.throwOnFailure(value)
                    currentNode.pressInteraction = v
                    return Unit
                }
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(value)
        }
        val v0 = Press(duration)
        val f = extra as InteractionStates
        // Kept in result so the label 2 path can still assign it if emit suspends.
        result = v0
        state = 2
        if (f.emit(v0, this) === suspended) return suspended
        currentNode.pressInteraction = v0
        return Unit
    }

    /**
     * Marks the UI state as processing, runs the primary or secondary analyzer, and publishes a
     * preview with matched format options and the elapsed time. On failure other than
     * cancellation, it returns to Home with the error message and a flag for cookie trouble.
     */
    private fun analyzeLink(value: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val link = extra as String
        val viewModel = owner as DownloadViewModel
        val uiState = viewModel.uiState
        val cs = result as CoroutineScope
        val label = state
        val startedAt: Long
        if (label == 0) {
            ResultChecks.throwOnFailure(value)
            startedAt = SystemClock.elapsedRealtime()
            // Compare-and-set loop: rereads the state and retries until no concurrent writer
            // changed it in between.
            do {
                val cur = uiState.value
            } while (!uiState.compareAndSet(cur, DownloadState.copy(cur, Destination.Processing, null, null, 0, null, false, null, null, null,
                    null, null, null, null, startedAt, null, false, false, null, 233470)))
        } else if (label == 1 || label == 2) {
            // After a suspension the start time is restored from duration, where it was saved
            // before the analyzer call.
            startedAt = duration
        } else {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }

        val error: Throwable
        try {
            val outcome: Any?
            if (label == 0) {
                if (DownloadViewModel.matchesPrimaryPattern(link)) {
                    result = cs
                    // Locals are lost across suspension, so the start time is parked in duration.
                    duration = startedAt
                    state = 1
                    outcome = DownloadViewModel.analyzePrimary(viewModel, link, this)
                    if (outcome === suspended) return suspended
                } else {
                    result = cs
                    duration = startedAt
                    state = 2
                    outcome = DownloadViewModel.analyzeSecondary(viewModel, link, this)
                    if (outcome === suspended) return suspended
                }
            } else {
                ResultChecks.throwOnFailure(value)
                // On resume, value is the analyzer's result.
                outcome = value
            }
            val analysis = outcome as AnalysisResult
            // Throws CancellationException if the scope was cancelled meanwhile, which the catch
            // below rethrows.
            cs.ensureActive()
            val elapsed = SystemClock.elapsedRealtime() - startedAt
            // Each retry rebuilds the options from the freshly read state, so the format
            // preference in use matches the snapshot being replaced.
            while (true) {
                val cur = uiState.value
                val preference = cur.settings.formatPreference
                val availableTracks = ArrayList<FormatOption>()
                val response = analysis.formats.iterator()
                var index = 0
                while (response.hasNext()) {
                    val item = response.next()
                    val next = index + 1
                    if (index < 0) {
                        CommonRefs.throwIndexOverflow()
                    }
                    // Unmatched formats are skipped but indices keep their original positions.
                    // With formats [a, b, c] and b unmatched, the options carry indices 0 and 2.
                    val w = DownloadViewModel.matchFormat(item.descriptor, preference)
                    val entry = if (w != null) FormatOption(index, w.label) else null
                    if (entry != null) {
                        availableTracks.add(entry)
                    }
                    index = next
                }
                // Every format index starts selected, and the time from start to result is
                // recorded.
                val updated = DownloadState.copy(cur, Destination.Preview, null, analysis, 0, CollectionUtil.toList(availableTracks), false,
                        CollectionUtil.toSet(analysis.formats.indices), null, emptySet<Any?>(), null, null, null, null, null, elapsed, false, false, null, 244738)
                if (uiState.compareAndSet(cur, updated)) return Unit
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is never reported as an analysis failure.
            throw e
        } catch (e: Throwable) {
            error = e
        }

        // Decides whether the failure calls for YouTube session cookies.
        val isYouTube = LinkChecks.isYouTubeLink(link)
        val context = viewModel.context
        val cookieFile = File(context.filesDir, "youtube_cookies.txt")
        // An empty cookie file counts the same as no file.
        val hasSavedCookies = cookieFile.exists() && cookieFile.length() > 0L
        val errorText = error.message ?: ""
        // Always false for a link that fails the check. Otherwise true when no cookies are saved
        // or when the message contains one of the listed words. For example, "HTTP Error 403" with
        // cookies present gives true.
        val botOrAuthBoundary = isYouTube && (!hasSavedCookies || errorText.contains("bot", true) || errorText.contains("Sign in", true)
                || errorText.contains("403", false) || errorText.contains("cookies", true) || errorText.contains("reloaded", true))
        do {
            val cur = uiState.value
            val message = error.message ?: "Unable to analyze that link."
            val troubleshooting = if (botOrAuthBoundary) "YouTube requires authentication or session cookies to analyze and download this video without bot blocks." else null
        } while (!uiState.compareAndSet(cur, DownloadState.copy(cur, Destination.Home, null, null, 0, null, false, null, null, null, null, null, null,
                message, null, null, false, botOrAuthBoundary, troubleshooting, 45050)))
        return Unit
    }

    /**
     * Animates from 0 to the distance converted from duration using a spring, feeding each frame
     * to a block built from the shared float ref, the logic and the scroll scope. It returns
     * suspended while the animation runs and Unit once it ends.
     */
    private fun fetchProgress(value: Any?): Any? {
        var outcome: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        val scrollingLogic = owner as ScrollingLogic
        if (state != 0) {
            if (state == 1) {
                ResultChecks.throwOnFailure(value)
            } else {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        } else {
            ResultChecks.throwOnFailure(value)
            val scrollScope = result as ScrollScope
            val available = scrollingLogic.toFloat(duration)
            val block = ScrollAnimationLambda(extra as Ref.FloatRef, scrollingLogic, scrollScope, 4)
            // Set before animate so the resumed call only checks the result.
            state = 1
            if (SuspendAnimation.animate(0.0f, available, 0.0f, AnimationUtils.springWithDefaults(7, null), block, this) === suspended) {
                outcome = suspended
            }
        }
        return outcome
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every call creates a fresh instance, so repeated invocations never share state.
        return (create(p2 as Continuation<Any?>, p1) as LinkAnalysisCoroutine).invokeSuspend(Unit)
    }

    /**
     * Replaces the Press held in owner. An existing press is first ended by emitting PressCancel
     * and clearing the holder, and then a new Press is emitted and stored. When extra is null both
     * emits are skipped, but the holder is still updated.
     */
    private fun updateHolder(value: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val f = extra as InteractionStates?
        val currentHolder = owner as WritableState
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    val v = result as Press
                    ResultChecks.throwOnFailure(value)
                    currentHolder.value = v
                    return Unit
                }
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Label 1 resumes after the cancel emit, so the holder kept in result is cleared
            // before the new press.
            val holder = result as WritableState
            ResultChecks.throwOnFailure(value)
            holder.value = null
        } else {
            ResultChecks.throwOnFailure(value)
            val previousChain = currentHolder.value as Press?
            if (previousChain != null) {
                val closeTrigger = PressCancel(previousChain)
                if (f != null) {
                    // The holder is saved so the label 1 branch can clear it after a suspension.
                    result = currentHolder
                    state = 1
                    if (f.emit(closeTrigger, this) === suspended) return suspended
                }
                // Reached when no emitter exists or the cancel emit completed without suspending.
                currentHolder.value = null
            }
        }
        val createdAt = Press(duration)
        if (f != null) {
            // Saved so the label 2 branch can store it once the emit resumes.
            result = createdAt
            state = 2
            if (f.emit(createdAt, this) === suspended) return suspended
        }
        currentHolder.value = createdAt
        return Unit
    }
}
