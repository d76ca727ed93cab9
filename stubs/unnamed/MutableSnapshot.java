// Stand-in for Compose's MutableSnapshot (runtime): id, invalid set and read/write observers; the
// stand-in's states are global, so a snapshot only keeps what it was made with.
package unnamed;

import kotlin.jvm.functions.Function1;

public class MutableSnapshot {
    public final long id;
    public final SnapshotIdSet invalid;
    public final Function1 readObserver;
    public final Function1 writeObserver;

    public MutableSnapshot(long id, SnapshotIdSet invalid, Function1 readObserver, Function1 writeObserver) {
        this.id = id;
        this.invalid = invalid;
        this.readObserver = readObserver;
        this.writeObserver = writeObserver;
    }
}
