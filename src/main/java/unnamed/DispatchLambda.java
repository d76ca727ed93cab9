/*
 * Bridges HTTP call callbacks and several one-argument lambdas chosen by kind. onResponse and
 * onFailure hand the outcome of a call to the job callback in target. invoke uses lock and target
 * as a pair whose types depend on kind: a call to cancel, an id set to update, snapshot observers,
 * or a latch and its waiter.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DispatchLambda implements Callback, Function1 {
    public final int kind;
    public final Object lock;
    public final Object target;

    public DispatchLambda(int kind, Object lock, Object target) {
        this.kind = kind;
        this.lock = lock;
        this.target = target;
    }

    @Override
    public final void onResponse(Call call, Response outcome) {
        ((JobCallback) this.target).resumeRaw(outcome);
    }

    /**
     * A cancelled call reports nothing, and any other I/O error resumes the callback wrapped in
     * ResultFailure.
     */
    @Override
    public final void onFailure(Call call, IOException error) {
        if (!call.isCanceled()) {
            ((JobCallback) this.target).resumeRaw(new ResultFailure(error));
        }
    }

    @Override
    public final Object invoke(Object p) {
        // kind selects which pair of captured values the lambda works on
        switch (kind) {
            // The throwable argument is not read. Cancelling the call swallows any throwable, so a
            // failed cancel cannot escape from this handler.
            case 0: {
                Throwable error = (Throwable) p;
                try {
                    ((Call) this.lock).cancel();
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // true adds the entry's id to the set held in state and false removes it. Either
                // way a new set is stored, so observers of the state see a change.
                boolean isAdded = (Boolean) p;
                FileEntry entry = (FileEntry) this.lock;
                WritableState state = (WritableState) this.target;
                state.setValue(isAdded ? SetsKt.plus((Set) state.getValue(), Long.valueOf(entry.id)) : SetsKt.minus((Set) state.getValue(), Long.valueOf(entry.id)));
                return Unit.INSTANCE;
            }
            case 2: {
                SnapshotIdSet invalid = (SnapshotIdSet) p;
                long id;
                // The id is read and incremented under the global lock, so two concurrent
                // snapshots never get the same id.
                synchronized (SnapshotKt.lock) {
                    id = SnapshotKt.nextSnapshotId++;
                }
                return new MutableSnapshot(id, invalid, (Function1) this.lock, (Function1) this.target);
            }
            // Removes the callback from the latch's waiters while holding the latch's own lock.
            default: {
                Throwable error = (Throwable) p;
                Latch registration = (Latch) this.lock;
                Object mutex = registration.lock;
                JobCallback callback = (JobCallback) this.target;
                synchronized (mutex) {
                    registration.awaiters.remove(callback);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
