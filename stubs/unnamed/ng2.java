// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): RowScopeInstance
package unnamed;

public class ng2 {
    public static final ng2 a = new ng2();
}
