// Stand-in for Compose's LayoutNode as DepthSortedSet (TaggedHolder) sees it: attached flag and depth.
package unnamed;

public class TreeNode {
    public int depth;
    public boolean attached = true;

    public boolean isAttached() {
        return attached;
    }
}
