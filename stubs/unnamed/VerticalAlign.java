// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class VerticalAlign extends AlignmentValue {
    VerticalAlign(String name) {
        super(name);
    }
}
