// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class HorizontalAlign extends AlignmentValue implements HorizontalAlignmentSpec {
    HorizontalAlign(String name) {
        super(name);
    }
}
