// Stand-in for Compose's SnapshotIdSet (runtime): the stand-in keeps no snapshot ids.
package unnamed;

public class SnapshotIdSet {
}
