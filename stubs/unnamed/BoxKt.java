// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): BoxKt
package unnamed;

public class BoxKt {
    // Box(modifier) with no content.
    public static void Box(UiModifier modifier, UiComposer composer, int changed) {
        UiNode node = composer.emit(new UiNode("Box"));
        node.setModifier(modifier);
    }
}
