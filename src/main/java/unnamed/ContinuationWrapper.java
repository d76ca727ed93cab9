/*
 * Stores a resumed result and calls back into its owner's suspend routine, passing itself as the
 * continuation.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationBase {
    public final ContinuationWrapperOwner owner;
    public int state;
    public Object value;

    public ContinuationWrapper(ContinuationWrapperOwner owner, ContinuationBase delegate) {
        super(delegate);
        this.owner = owner;
    }

    /**
     * The result is saved in value before the owner runs, and the owner is called with a null
     * first argument.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // sets the sign bit of state before re-entering the owner
        this.state |= Integer.MIN_VALUE;
        return this.owner.runSuspend(null, this);
    }
}
