// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

import kotlin.jvm.functions.Function1;

public class pj1 {
    public static MaterializedModifier S(UiComposer composer, dp1 modifier) {
        return ModifierSupport.materialize(composer, modifier);
    }

    // composed { } modifiers (window insets padding): the stand-in keeps the chain.
    public static dp1 E(dp1 modifier, Object factory) {
        return modifier;
    }

    // Canvas(modifier, onDraw): an empty drawing node.
    public static void e(dp1 modifier, Function1 onDraw, UiComposer composer, int changed) {
        UiNode node = composer.emit(new UiNode("Canvas"));
        node.setModifier((UiModifier) modifier);
    }

    // checkStateNotNull
    public static void C(Object value) {
        if (value == null) throw new IllegalStateException();
    }
}
