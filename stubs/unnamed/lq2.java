// Stand-in for Compose's SnapshotIdSet (runtime, obfuscated): the stand-in keeps no snapshot ids.
package unnamed;

public class lq2 {
}
