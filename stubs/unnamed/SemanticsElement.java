// Stand-in for Compose's semantics element (ui SemanticsModifier): kept on the chain; a subclass may write to the node.
package unnamed;

import kotlin.jvm.functions.Function1;

public class SemanticsElement implements NodeModifier {
    public final boolean mergeDescendants;
    public final Function1 properties;

    public SemanticsElement(boolean mergeDescendants, Function1 properties) {
        this.mergeDescendants = mergeDescendants;
        this.properties = properties;
    }

    @Override
    public void applyTo(UiNode node) {
    }
}
