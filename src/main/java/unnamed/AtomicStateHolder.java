/*
 * Pairs an atomic reference, initially null, with a suspending mutex for shared state.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicStateHolder {
   public final AtomicReference valueRef = new AtomicReference(null);
   public final SuspendMutex mutex = new SuspendMutex();
}
