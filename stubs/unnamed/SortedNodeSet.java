// Stand-in for Compose's DepthSortedSet storage (ui): a TreeSet ordered by the given comparator.
package unnamed;

import java.util.TreeSet;

public class SortedNodeSet extends TreeSet<TreeNode> {
    public SortedNodeSet(NodeComparator comparator) {
        super(comparator);
    }
}
