// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class h61 {
    public static int u(UiComposer composer) {
        return composer.getCompositeKeyHash();
    }
}
