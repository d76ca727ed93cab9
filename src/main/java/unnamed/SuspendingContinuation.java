/*
 * Continuation that, when resumed, stores the result it receives, sets the high bit of flags and
 * calls SuspendFunctionOwner.runSuspend with itself, so the owner's function can read and update
 * the fields kept here.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendingContinuation extends ContinuationBase {
    public ValueHolder savedFlow;
    public Object savedState;
    public Serializable savedError;
    public int label;
    public final SuspendFunctionOwner owner;
    public Object result;
    public int flags;
    public boolean started;

    public SuspendingContinuation(SuspendFunctionOwner suspendFunctionOwner, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = suspendFunctionOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only the sign bit, so the other bits in flags are kept.
        this.flags |= Integer.MIN_VALUE;
        return SuspendFunctionOwner.runSuspend(this.owner, false, this);
    }
}
