/*
 * Holds the state a suspended call in StateHolder carries across suspensions. Each resumption
 * records the result, sets the sign bit of label and calls holder.execute again with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class CoroutineStateMachine extends ContinuationBase {
    public final StateHolder holder;
    public StateHolder nextHid;
    public Source next;
    public Step owner;
    public Handle handle;
    public Object result;
    public int label;
    public Object value;

    public CoroutineStateMachine(StateHolder stateHolder, Continuation continuation) {
        super(continuation);
        this.holder = stateHolder;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit, so the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.holder.execute(null, this);
    }
}
