// Stand-in for Compose's snapshot globals (runtime SnapshotKt): the lock, the apply observers, the next id.
package unnamed;

import java.util.List;

public class SnapshotKt {
    public static final Object lock = new Object();
    public static List applyObservers = java.util.Collections.emptyList();
    public static long nextSnapshotId = 1;
}
