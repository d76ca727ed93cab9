/*
 * Continuation frame for owner.runSuspend. On resume it stores the result, sets the sign bit of
 * label and re-enters runSuspend with this frame as its continuation.
 */
package unnamed;

public final class SuspendedCallState extends ContinuationBase {
    public Object result;
    public int label;
    public SuspendedCallSpill state;
    public final SuspendedCallOwner owner;

    public SuspendedCallState(SuspendedCallOwner owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSuspend(null, this);
    }
}
