// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): CompositionLocalMap: persistent map of provided locals.
package unnamed;

import java.util.HashMap;

public class LocalMap {
    final HashMap<LocalKey, Object> values;

    LocalMap(HashMap<LocalKey, Object> values) {
        this.values = values;
    }

    public Object read(LocalKey key) {
        return values.containsKey(key) ? values.get(key) : key.defaultValue();
    }

    public LocalsMap plus(ProvidedEntry[] entries) {
        HashMap<LocalKey, Object> m = new HashMap<>(values);
        for (ProvidedEntry e : entries) m.put(e.key, e.value);
        return new LocalsMap(m);
    }
}
