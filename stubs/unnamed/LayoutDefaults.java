// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class LayoutDefaults {
    public static final ArrangementValue spaceBetween = new ArrangementValue("SpaceBetween", 0.0f);
    public static final ArrangementValue center = new ArrangementValue("Center", 0.0f);

    // Label text colour of the player panel (onSurfaceVariant).
    public static long labelColor() {
        return ColorUtils.color(0xFF49454FL);
    }
}
