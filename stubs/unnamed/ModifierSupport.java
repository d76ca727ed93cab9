// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class ModifierSupport {
    public static MaterializedModifier materialize(UiComposer composer, Object modifier) {
        return new MaterializedModifier(modifier == null ? EmptyModifier.INSTANCE : (UiModifier) modifier);
    }
}
