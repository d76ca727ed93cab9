// Stand-in for Compose's DepthComparator (ui): by depth, then by identity.
package unnamed;

public class LayoutComparators {
    public static final NodeComparator DEPTH_ORDER = (a, b) -> {
        int c = Integer.compare(a.depth, b.depth);
        return c != 0 ? c : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
    };
}
