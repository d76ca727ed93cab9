/*
 * Cancels the held coroutine scope when a remembered value is forgotten or abandoned; onRemembered
 * does nothing. A CancellableScope is cancelled through its own cancelScope, and any other scope
 * through the coroutine library's cancel with a ScopeCancellation cause.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScopeKt;

public final class ReleaseAdapter implements RememberListener {
    public final kotlinx.coroutines.CoroutineScope scope;

    public ReleaseAdapter(kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public final void onRemembered() {}

    @Override
    public final void onForgotten() {
        kotlinx.coroutines.CoroutineScope scope = this.scope;
        if (scope instanceof CancellableScope) {
            ((CancellableScope) scope).cancelScope();
            return;
        }
        CoroutineScopeKt.cancel(scope, new ScopeCancellation(1));
    }

    @Override
    public final void onAbandoned() {
        kotlinx.coroutines.CoroutineScope scope = this.scope;
        if (scope instanceof CancellableScope) {
            ((CancellableScope) scope).cancelScope();
            return;
        }
        CoroutineScopeKt.cancel(scope, new ScopeCancellation(1));
    }
}
