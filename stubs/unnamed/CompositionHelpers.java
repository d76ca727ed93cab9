// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class CompositionHelpers {
    public static int compositeKeyHash(UiComposer composer) {
        return composer.getCompositeKeyHash();
    }
}
