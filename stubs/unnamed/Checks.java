// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): Intrinsics.areEqual plus an icon cache (merged statics).
package unnamed;

import java.util.Objects;

public class Checks {
    public static VectorIcon fastRewind;

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
