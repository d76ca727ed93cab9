// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): RowScopeInstance
package unnamed;

public class RowScopeInstance {
    public static final RowScopeInstance INSTANCE = new RowScopeInstance();
}
