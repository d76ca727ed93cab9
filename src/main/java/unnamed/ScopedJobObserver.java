/*
 * Ties a coroutine job to two lifecycle events. On startEvent it launches a SuspendLambdaTask
 * built from the mutex and block in scope and stores the resulting Job in jobHolder; on stopEvent
 * it cancels that Job, if any, and clears the holder. ON_DESTROY also reports Unit to callback.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.Job;

public final class ScopedJobObserver implements LifecycleEventListener {
    public final JobCallback callback;
    public final PendingWork block;
    public final SuspendMutex mutex;
    public final ValueHolder jobHolder;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final LifecycleEvent startEvent;
    public final LifecycleEvent stopEvent;

    public ScopedJobObserver(LifecycleEvent lifecycleEvent, ValueHolder valueHolder, kotlinx.coroutines.CoroutineScope jobScope, LifecycleEvent lifecycleEvent2, JobCallback jobCallback, SuspendMutex mutex, PendingWork block) {
        this.startEvent = lifecycleEvent;
        this.jobHolder = valueHolder;
        this.scope = jobScope;
        this.stopEvent = lifecycleEvent2;
        this.callback = jobCallback;
        this.mutex = mutex;
        this.block = block;
    }

    @Override
    public final void onStateChanged(LifecycleHost lifecycleHost, LifecycleEvent lifecycleEvent) {
        // startEvent is checked first and returns early, so if it were ON_DESTROY the callback
        // would not run; a stopEvent equal to ON_DESTROY cancels the job and then reports.
        if (lifecycleEvent == this.startEvent) {
            this.jobHolder.value = CoroutineLauncher.launch(this.scope, null, new SuspendLambdaTask(this.mutex, this.block, null, 8), 3);
            return;
        } else if (lifecycleEvent == this.stopEvent) {
            Job deferredJob = (Job) this.jobHolder.value;
            if (deferredJob != null) {
                deferredJob.cancel(null);
            }
            this.jobHolder.value = null;
        }
        if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
            this.callback.onResult(Unit.INSTANCE);
        }
    }
}
