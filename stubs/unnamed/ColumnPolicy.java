// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class ColumnPolicy extends LayoutPolicy {
    ColumnPolicy(Object arrangement, Object alignment) {
        super("Column", arrangement, alignment);
    }
}
