// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

import kotlin.jvm.functions.Function2;

public class wc {
    public static void p(int hash, UiComposer composer, int value, Function2 setter) {
        NodeUpdates.applyKeyHash(hash, composer, value, setter);
    }

    // hashCode of an unboxed value class holding an int.
    public static int v(int value) {
        return Integer.hashCode(value);
    }
}
