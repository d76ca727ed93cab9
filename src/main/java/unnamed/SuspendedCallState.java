package unnamed;

public final class SuspendedCallState extends o20 {
    public Object result;
    public int label;
    public vq0 state;
    public final q41 owner;

    public SuspendedCallState(q41 owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object i(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.e(null, this);
    }
}
