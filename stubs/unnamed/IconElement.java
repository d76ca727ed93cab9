// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): material3 Icon: an "Icon" node labelled with its content description.
package unnamed;

public class IconElement {
    public static void show(VectorIcon icon, String description, Object modifier, long tint, UiComposer composer,
            int changed, int defaults) {
        UiNode node = composer.emit(new UiNode("Icon"));
        node.icon = icon;
        node.label = description;
        node.color = tint;
        if (modifier instanceof UiModifier) node.setModifier((UiModifier) modifier);
    }
}
