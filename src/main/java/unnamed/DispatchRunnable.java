/*
 * Runs one of many small deferred tasks, chosen by the integer type given at construction, against
 * the object held in target. The run method switches on type and casts target to the matching
 * class, so a type and target must be paired correctly or run fails with a ClassCastException. Any
 * type without its own case falls to the default branch, which treats target as an
 * input-connection task. Type 16 is the only branch that goes through the private
 * loadEmojiMetadata helper, which fetches a font, builds emoji metadata and reports success or
 * failure to the loader's metadata callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.FontsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; values 0 to 25 have their own cases and every other value runs
     * the default input-connection branch.
     */
    public final int type;
    public final Object target;

    /**
     * Always builds a type 15 task, which delivers the given player message when run; the config
     * argument is not stored.
     */
    public DispatchRunnable(FontRequestConfig config, PlayerMessage message) {
        type = 15;
        this.target = message;
    }

    public DispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Returns at once if no metadata loader is set; otherwise fetches a font, builds a typeface
     * and metadata repository from it, and reports the outcome under the loader's lock before
     * calling finish.
     */
    private final void loadEmojiMetadata() {
        EmojiLoader loader = (EmojiLoader) this.target;
        synchronized (loader.lock) {
            if (loader.metadataLoader == null) return;
        }
        try {
            FontInfo info = loader.fetchFonts();
            int statusCode = info.statusCode;
            if (statusCode == FontsContract.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                synchronized (loader.lock) {}
            }
            // Any status other than OK becomes an exception, so it reaches the catch below and is
            // reported through onFailed instead of escaping.
            if (statusCode != FontsContract.Columns.RESULT_CODE_OK) {
                throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
            }
            MultiRoleHolder repo;
            try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                loader.config.getClass();
                FontInfo[] fonts = {info};
                TraceHelper.beginSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceCompat.impl.createFromFontInfo(loader.context, fonts);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = FontFileReader.map(loader.context, info.path);
                // Both the typeface and the mapped font file are needed, since the repository
                // pairs the typeface with metadata parsed from that buffer.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    repo = new MultiRoleHolder(typeface, MetadataLoader.parse(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have been cleared while the
            // font was loading; in that case the result is dropped.
            synchronized (loader.lock) {
                MetadataLoader metadata = loader.metadataLoader;
                if (metadata != null) metadata.onLoaded(repo);
            }
            loader.finish();
        } catch (Throwable error) {
            synchronized (loader.lock) {
                MetadataLoader metadata = loader.metadataLoader;
                if (metadata != null) metadata.onFailed(error);
            }
            loader.finish();
        }
    }

    @Override
    public final void run() {
        Boolean state = null;
        switch (this.type) {
            case 0: {
                // Clears the pending flag first, then handles the stored event only if it is still
                // a hover exit; anything else is only logged as a warning.
                AndroidViewOwner owner = (AndroidViewOwner) this.target;
                owner.hoverExitPending = false;
                MotionEvent event = owner.lastHoverEvent;
                if (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
                    owner.handleHoverExit(event);
                    break;
                } else {
                    Errors.warn("The ACTION_HOVER_EXIT event was not cleared.");
                }
                break;
            }
            case 1: {
                OutOfFrameAction action = (OutOfFrameAction) this.target;
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                try {
                    action.invoke();
                } finally {
                    Trace.endSection();
                }
                break;
            }
            case 2: {
                // Measures and lays out the host before checking semantics so the check sees the
                // finished layout; semanticsPending is cleared only after both steps return.
                ViewLayoutTask task = (ViewLayoutTask) this.target;
                Trace.beginSection("measureAndLayout");
                try {
                    task.host.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    task.checkSemantics();
                } finally {
                    Trace.endSection();
                }
                task.semanticsPending = false;
                break;
            }
            case 3: {
                // Does nothing unless shouldCheck is true; otherwise it lays out the view, queues
                // a disappear event for each id in changeSet that is missing from currentIds,
                // sends appear events by walking the semantics tree, and then keeps only the
                // current ids.
                ContentCaptureTask task = (ContentCaptureTask) this.target;
                boolean shouldCheck = task.shouldCheck();
                AndroidViewOwner androidViewOwner = task.view;
                if (shouldCheck) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        androidViewOwner.measureAndLayout(true);
                        ValueSet valueSet = task.changeSet;
                        int[] keys = valueSet.slots;
                        long[] bitmap = valueSet.control;
                        int last = bitmap.length - 2;
                        // Walk the control words a byte at a time; a byte below 0x80 marks an occupied slot
                        if (last >= 0) {
                            int i = 0;
                            loop0:
                            while (true) {
                                long word = bitmap[i];
                                if (((((~word) << 7) & word) & 0x8080808080808080L) != -9187201950435737472L) {
                                    // Gives 8 bytes for every word before the last one and 7 for
                                    // the last: with i below last, ~(i - last) is non-negative and
                                    // shifts to 0, while at i == last, ~0 is -1 and shifts to 1.
                                    int bytes = 8 - ((~(i - last)) >>> 31);
                                    for (int b = 0; b < bytes; b++) {
                                        // Only the low byte is tested; the shift at the end of the
                                        // loop moves the next slot's byte into place, and byte b
                                        // of word i belongs to slot i * 8 + b.
                                        if ((word & 0xffL) < 128L) {
                                            int key = keys[(i << 3) + b];
                                            if (!task.currentIds().contains(key)) {
                                                task.pendingEvents.add(new CaptureEvent(key, task.sessionId, CaptureEventType.VIEW_DISAPPEAR, null));
                                                task.eventSink.enqueue(CaptureMarker.INSTANCE);
                                            }
                                        }
                                        word >>= 8;
                                    }
                                    // A short count only happens on the last word, so the scan
                                    // stops there.
                                    if (bytes != 8) {
                                        break loop0;
                                    }
                                }
                                if (i == last) {
                                    break loop0;
                                }
                                i++;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            task.traverse(androidViewOwner.getSemanticsOwner().root(), task.appearedIds);
                        } finally {
                            Trace.endSection();
                        }
                        // Runs after both passes so that next time changeSet holds just the ids
                        // that are current now.
                        task.retain(task.currentIds());
                        task.finish();
                        task.capturing = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                break;
            }
            case 4: {
                // Under the latch lock, each run lowers count by one unless the latch is
                // cancelled; reaching exactly zero calls countDown, and going below zero records
                // an IllegalStateException in error.
                CountdownLatch latch = (CountdownLatch) this.target;
                synchronized (latch.lock) {
                    if (!latch.cancelled) {
                        long newCount = latch.count - 1;
                        latch.count = newCount;
                        if (newCount <= 0) {
                            if (newCount < 0) {
                                IllegalStateException error = new IllegalStateException();
                                synchronized (latch.lock) {
                                    latch.error = error;
                                }
                            } else {
                                latch.countDown();
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                ReceiverRegistration registration = (ReceiverRegistration) this.target;
                ((Context) registration.context).unregisterReceiver((ReceiverTask) registration.receiver);
                break;
            }
            case 6: {
                ReceiverTask task = (ReceiverTask) this.target;
                // Dispatches only while the host is attached; otherwise the run does nothing.
                if (task.host.attached) {
                    task.owner.callbacks.dispatch(3, false);
                    break;
                }
                break;
            }
            case 7:
                SettleTask.execute((SettleTask) this.target);
                break;
            case 8: {
                // Runs the stored action at most once, clearing it afterwards so later runs do
                // nothing; if the action throws, it is not cleared.
                DelayedAction delayed = (DelayedAction) this.target;
                Runnable action2 = delayed.action;
                if (action2 != null) {
                    action2.run();
                    delayed.action = null;
                    break;
                }
                break;
            }
            case 9:
                FlushTask.execute((FlushTask) this.target);
                break;
            case 10: {
                AccessibilityTask task = (AccessibilityTask) this.target;
                task.sendEvent(task.currentFlags(), 1028, new EventFactory(20));
                task.renderer.flush();
                break;
            }
            case 11: {
                PeriodicTask task = (PeriodicTask) this.target;
                // Below the 300000 threshold nothing happens; once elapsedMillis reaches it, the
                // host's target is flagged for refresh and the counter goes back to zero.
                if (task.elapsedMillis >= 300000L) {
                    ((RefreshOwner) task.host.target).needsRefresh = true;
                    task.elapsedMillis = 0L;
                    break;
                }
                break;
            }
            case 12:
                ((AutoSuspender) this.target).setActive(false);
                break;
            case 13:
                ((PendingJob) this.target).scheduler.drain();
                break;
            case 14: {
                // Creates a new audio session id, stores it in the session holder, and posts the
                // update only while the dispatcher's looper thread is alive, so a dead thread gets
                // no update.
                AudioSessionTask task = (AudioSessionTask) this.target;
                SessionHolder session = task.session;
                Context context = task.context;
                int id = AudioHelper.audioManager(context).generateAudioSessionId();
                Integer boxedId = Integer.valueOf(id);
                session.value = boxedId;
                SessionUpdate update = new SessionUpdate(session, boxedId, 0);
                Dispatcher dispatcher = (Dispatcher) session.dispatcher;
                if (dispatcher.handler.getLooper().getThread().isAlive()) {
                    dispatcher.post(update);
                    break;
                }
                break;
            }
            case 15: {
                PlayerMessage message = (PlayerMessage) this.target;
                try {
                    synchronized (message) {}
                    try {
                        // notifyResult(true) sits in a finally block, so the message is marked
                        // delivered even when the handler throws; a PlayerException is then logged
                        // and reported, and other throwables propagate.
                        message.target.handleMessage(message.messageType, message.payload);
                    } finally {
                        message.notifyResult(true);
                    }
                } catch (PlayerException e) {
                    FloatFormatter.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    ErrorReporter.report(e);
                }
                break;
            }
            case 16:
                loadEmojiMetadata();
                break;
            case 17:
                ((TaggedHolder) this.target).finalizeGroups();
                break;
            case 18: {
                // Works only while the weakly held holder is still reachable.
                WeakTask task = (WeakTask) this.target;
                ConnectivityHolder holder = task.reference.get();
                if (holder != null) {
                    int state2 = task.provider.currentState();
                    ConnectivityState connectivity = holder.connectivity;
                    synchronized (connectivity) {
                        int previousState = connectivity.state;
                        // The state is updated only if the previous state was 0 or updates are
                        // forced, and only if the state changed or the country is still unknown.
                        if ((previousState == 0 || connectivity.forced) && (previousState != state2 || connectivity.countryIso == null)) {
                            connectivity.state = state2;
                            // States 1, 0 and 8 are stored without resolving the country or
                            // reporting a sample.
                            if (state2 != 1 && state2 != 0 && state2 != 8) {
                                if (connectivity.countryIso == null) {
                                    Context context = connectivity.context;
                                    String normalized = null;
                                    // The network country from the telephony service is preferred;
                                    // if there is no context, no service or an empty value, the
                                    // default locale's country is used instead.
                                    if (context == null) {
                                        normalized = Utils.normalizeCountry(Locale.getDefault().getCountry());
                                    } else {
                                        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                        if (telephony != null) {
                                            String netIso = telephony.getNetworkCountryIso();
                                            if (!TextUtils.isEmpty(netIso)) {
                                                normalized = Utils.normalizeCountry(netIso);
                                            }
                                        }
                                        if (normalized == null) {
                                            normalized = Utils.normalizeCountry(Locale.getDefault().getCountry());
                                        }
                                    }
                                    connectivity.countryIso = normalized;
                                }
                                connectivity.bucket = connectivity.resolveBucket(state2);
                                connectivity.callback.getClass();
                                long nowMs = SystemClock.elapsedRealtime();
                                // Delta is 0 when no samples exist yet; otherwise it is the
                                // milliseconds since the last report, narrowed to int. For
                                // example, with lastElapsed 1000 and now 4500, deltaMs is 3500.
                                int deltaMs = connectivity.sampleCount > 0 ? (int) (nowMs - connectivity.lastElapsed) : 0;
                                connectivity.report(deltaMs, connectivity.pendingMs, connectivity.bucket);
                                // After each report the timestamp moves forward and the pending
                                // time, both sums and the sample accumulator are reset, so the
                                // next report only covers data gathered after this one.
                                connectivity.lastElapsed = nowMs;
                                connectivity.pendingMs = 0L;
                                connectivity.sumA = 0L;
                                connectivity.sumB = 0L;
                                SampleAccumulator accumulator = connectivity.sampler;
                                ((ArrayList) accumulator.samples).clear();
                                accumulator.head = -1;
                                accumulator.count = 0;
                                accumulator.total = 0;
                            }
                        }
                    }
                    break;
                }
                break;
            }
            case 19:
                ((Counter) this.target).count--;
                break;
            case 20:
                ((ViewRefresher) this.target).refresh();
                break;
            case 21:
                ((InvalidatingView) this.target).invalidate();
                break;
            case 22: {
                LifecycleTask task = (LifecycleTask) this.target;
                LifecycleRegistry registry = task.registry;
                // Pauses when nothing is resumed, and stops only when nothing is started and the
                // task is already paused, so ON_STOP always comes after ON_PAUSE.
                if (task.resumed == 0) {
                    task.paused = true;
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (task.started == 0 && task.paused) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    task.stopped = true;
                    break;
                }
                break;
            }
            case 23:
                ScrollTask.execute((ScrollTask) this.target);
                break;
            case 24: {
                View view = (View) this.target;
                Object service = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                ((InputMethodManager) service).showSoftInput(view, 0);
                break;
            }
            case 25: {
                // Detaches the surface from every callback's holder before releasing the texture
                // and the surface, then nulls both fields so a repeated run releases nothing
                // again.
                SurfaceHolderTask task = (SurfaceHolderTask) this.target;
                Surface surface = task.surface;
                if (surface != null) {
                    for (SurfaceCallback child : task.callbacks) {
                        child.holder.setSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = task.texture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                task.texture = null;
                task.surface = null;
                break;
            }
            default: {
                InputConnectionTask task = (InputConnectionTask) this.target;
                // Clears the pending edit, then folds the queued IME operations into two values:
                // state, which only ordinals 0 and 1 set, and needsIme, the last requested
                // keyboard visibility.
                ImeState imeState = task.imeState;
                task.pendingEdit = null;
                InputQueue queue = task.queue;
                View view2 = task.view;
                // Another text editor holds focus: drop the queued operations
                if (!view2.isFocused()) {
                    View focused = view2.getRootView().findFocus();
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        queue.clear();
                        return;
                    }
                }
                Object[] ops = queue.ops;
                int size = queue.size;
                Boolean needsIme = null;
                for (int i2 = 0; i2 < size; i2 = i2 + 1) {
                    ImeOp event2 = (ImeOp) ops[i2];
                    switch (event2.ordinal()) {
                        case 0:
                            needsIme = Boolean.TRUE;
                            state = needsIme;
                            break;
                        case 1:
                            needsIme = Boolean.FALSE;
                            state = needsIme;
                            break;
                        case 2:
                        case 3:
                            // Once ordinal 1 has set state to FALSE, later show or hide operations
                            // are ignored. For example, with ordinal 1 followed by ShowKeyboard,
                            // needsIme stays FALSE, so the keyboard is hidden and input is then
                            // restarted.
                            if (!Utils.equal(state, Boolean.FALSE)) {
                                needsIme = event2 == ImeOp.ShowKeyboard;
                            }
                            break;
                        default:
                            // An unknown operation returns right away without clearing the queue
                            // or touching the IME.
                            Errors.unexpected();
                            return;
                    }
                }
                queue.clear();
                // When state is TRUE, input is restarted before the keyboard is shown; when it is
                // FALSE, input is restarted after the keyboard is hidden.
                if (Utils.equal(state, Boolean.TRUE)) {
                    ((InputMethodManager) imeState.imeManagerProvider.getValue()).restartInput(imeState.imeView);
                }
                if (needsIme != null) {
                    if (needsIme) {
                        imeState.controllerHolder.controller.show();
                    } else {
                        imeState.controllerHolder.controller.hide();
                    }
                }
                if (Utils.equal(state, Boolean.FALSE)) {
                    ((InputMethodManager) imeState.imeManagerProvider.getValue()).restartInput(imeState.imeView);
                }
                break;
            }
        }
    }
}
