// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class NodeConstructor implements c00 {
    @Override
    public Object invoke() {
        return new UiNode("Layout");
    }
}
