// Stand-in for Compose's toggleable/selectable elements (foundation): puts the value and its change handler on the node.
package unnamed;

import kotlin.jvm.functions.Function1;

public class ToggleElement implements NodeModifier {
    public final boolean value;
    public final boolean enabled;
    public final Function1 onValueChange;

    public ToggleElement(boolean value, boolean enabled, Function1 onValueChange) {
        this.value = value;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
    }

    @Override
    public void applyTo(UiNode node) {
        node.selected = value;
        node.enabled = enabled;
        node.onValueChange = enabled ? onValueChange : null;
    }
}
