// Stand-in for Compose's DisposableEffect targets (runtime/ui): a holder of the callback run on dispose.
package unnamed;

import kotlin.jvm.functions.Function0;

public class DisposeCallback {
    public Function0 callback;

    public DisposeCallback(Function0 callback) {
        this.callback = callback;
    }
}
