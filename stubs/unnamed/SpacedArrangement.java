// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): Arrangement.spacedBy(dp)
package unnamed;

public class SpacedArrangement extends ArrangementValue {
    public SpacedArrangement(float spacing) {
        super("SpacedBy", spacing);
    }
}
