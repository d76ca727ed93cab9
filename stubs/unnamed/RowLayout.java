// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class RowLayout {
    public static RowPolicy rowMeasurePolicy(Object arrangement, Object alignment, UiComposer composer, int changed) {
        return new RowPolicy(arrangement, alignment);
    }
}
