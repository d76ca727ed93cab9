// Stand-in for Compose's snapshot globals (runtime SnapshotKt, obfuscated): the lock, the apply observers, the next id.
package unnamed;

import java.util.List;

public class nq2 {
    public static final Object c = new Object();
    public static List h = java.util.Collections.emptyList();
    public static long e = 1;
}
