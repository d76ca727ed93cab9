/*
 * Resumes the stored task with Unit whenever a completion arrives, whichever source reported it.
 */
package unnamed;

import kotlin.Unit;

public final class ConsumerAdapter implements CompletionCallback {
    public final ResumableTask continuation;

    public ConsumerAdapter(ResumableTask continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onCompleted(CompletionSource source) {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
