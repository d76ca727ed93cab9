package unnamed;

public final class ReleaseAdapter implements RememberListener {
    public final TaskScope scope;

    public ReleaseAdapter(TaskScope scope) {
        this.scope = scope;
    }

    @Override
    public final void onRemembered() {}

    @Override
    public final void onForgotten() {
        TaskScope scope = this.scope;
        if (scope instanceof CancellableScope) {
            ((CancellableScope) scope).cancelScope();
            return;
        }
        ScopeUtils.cancel(scope, new ScopeCancellation(1));
    }

    @Override
    public final void onAbandoned() {
        TaskScope scope = this.scope;
        if (scope instanceof CancellableScope) {
            ((CancellableScope) scope).cancelScope();
            return;
        }
        ScopeUtils.cancel(scope, new ScopeCancellation(1));
    }
}
