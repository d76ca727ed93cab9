// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): The outlined `Updater.set(compositeKeyHash)` body: remember the hash, then apply it.
package unnamed;

import kotlin.jvm.functions.Function2;

public class NodeUpdates {
    public static void applyKeyHash(int hash, UiComposer composer, int value, Function2 setter) {
        composer.updateRememberedValue(hash);
        composer.apply(value, setter);
    }
}
