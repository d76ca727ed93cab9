// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

import kotlin.jvm.functions.Function0;

public class NodeConstructor implements Function0 {
    @Override
    public Object invoke() {
        return new UiNode("Layout");
    }
}
