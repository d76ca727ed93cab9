// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class ColumnLayout {
    public static ColumnPolicy measurePolicy(Object arrangement, Object alignment, UiComposer composer, int changed) {
        return new ColumnPolicy(arrangement, alignment);
    }

    public static ColumnPolicy columnMeasurePolicy(Object arrangement, Object alignment, UiComposer composer, int changed) {
        return new ColumnPolicy(arrangement, alignment);
    }
}
