// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class KeyHashSetter extends NodeSetterImpl implements fc {
    KeyHashSetter() {
        super(2);
    }
}
