package unnamed;

public final class ContinuationWrapper extends o20 {
    public final p11 owner;
    public int state;
    public Object value;

    public ContinuationWrapper(p11 owner, o20 delegate) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public final Object i(Object result) {
        this.value = result;
        // sets the sign bit of state before re-entering the owner
        this.state |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
