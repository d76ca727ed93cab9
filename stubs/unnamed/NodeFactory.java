// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): ComposeUiNode.Companion (only getClass() is called on it).
package unnamed;

public class NodeFactory {
    public static final NodeFactory Companion = new NodeFactory();
}
