// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class te extends SpacedArrangement {
    public te(float spacing) {
        super(spacing);
    }
}
