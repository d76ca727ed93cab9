// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

import java.util.HashMap;

public class LocalsMap extends LocalMap {
    static final LocalsMap EMPTY = new LocalsMap(new HashMap<>());

    LocalsMap(HashMap<LocalKey, Object> values) {
        super(values);
    }
}
