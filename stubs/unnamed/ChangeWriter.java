// Stand-in for Compose's ComposerChangeListWriter (runtime): the change list and implicitRootStart flag ActionRunner swaps.
package unnamed;

public class ChangeWriter {
    public ChangeBuffer changes;
    public boolean implicitRootStart;
}
