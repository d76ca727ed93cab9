// Stand-in for Compose's clickable element (foundation ClickableElement): puts the click handler and label on the node.
package unnamed;

import kotlin.jvm.functions.Function0;

public class ClickElement implements NodeModifier {
    public final Function0 onClick;
    public final boolean enabled;
    public final String label;

    public ClickElement(Function0 onClick, boolean enabled, String label) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public void applyTo(UiNode node) {
        node.enabled = enabled;
        node.onClick = enabled ? onClick : null;
        if (label != null) node.label = label;
    }
}
