// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class RowPolicy extends LayoutPolicy {
    RowPolicy(Object arrangement, Object alignment) {
        super("Row", arrangement, alignment);
    }
}
