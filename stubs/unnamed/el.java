// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class el extends HorizontalAlign implements HorizontalAlignmentSpec {
    el(String name) {
        super(name);
    }
}
