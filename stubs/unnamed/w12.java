// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

import java.util.HashMap;

public final class w12 extends LocalsMap {
    static final w12 EMPTY = new w12(new HashMap<>());

    w12(HashMap<LocalKey, Object> values) {
        super(values);
    }
}
