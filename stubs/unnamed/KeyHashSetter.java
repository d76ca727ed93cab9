// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class KeyHashSetter extends NodeSetterImpl {
    KeyHashSetter() {
        super(2);
    }
}
