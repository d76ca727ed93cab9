// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

import kotlin.jvm.functions.Function2;

public class Outlines {
    // A failed cast in protobuf's extension schema (merged static).
    public static void castFailed(Object value) {
        throw new ClassCastException(value == null ? "null" : value.getClass().getName());
    }

    public static void applyKeyHash(int hash, UiComposer composer, int value, Function2 setter) {
        NodeUpdates.applyKeyHash(hash, composer, value, setter);
    }
}
