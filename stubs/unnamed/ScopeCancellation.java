// Stand-in for Compose's effect types (runtime)
package unnamed;

import java.util.concurrent.CancellationException;

public class ScopeCancellation extends CancellationException {
    public ScopeCancellation(int kind) {
        super("The coroutine scope left the composition");
    }
}
