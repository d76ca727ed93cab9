// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class rm {
    public static LayoutPolicy e(Object alignment, boolean propagateMinConstraints) {
        return BoxHelpers.measurePolicy(alignment, propagateMinConstraints);
    }

    // Box(modifier) with no content.
    public static void a(dp1 modifier, UiComposer composer, int changed) {
        UiNode node = composer.emit(new UiNode("Box"));
        node.setModifier((UiModifier) modifier);
    }
}
