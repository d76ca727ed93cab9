// Stand-in for Compose's DepthSortedSet comparator (ui): orders layout nodes.
package unnamed;

import java.util.Comparator;

public interface NodeComparator extends Comparator<TreeNode> {
}
