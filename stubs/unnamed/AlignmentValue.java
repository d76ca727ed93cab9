// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): Alignment, Alignment.Horizontal, Alignment.Vertical
package unnamed;

public class AlignmentValue {
    final String name;

    AlignmentValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
