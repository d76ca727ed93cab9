// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class UiNodeType {
    public static final NodeFactory COMPANION = NodeFactory.Companion;
}
