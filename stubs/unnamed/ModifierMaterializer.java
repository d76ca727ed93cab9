// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class ModifierMaterializer {
    public static MaterializedModifier materialize(UiComposer composer, Object modifier) {
        return ModifierSupport.materialize(composer, modifier);
    }
}
