// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class mg2 extends RowPolicy {
    mg2(Object arrangement, Object alignment) {
        super(arrangement, alignment);
    }
}
