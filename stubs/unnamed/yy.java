// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class yy {
    public static final NodeFactory b = NodeFactory.Companion;
}
