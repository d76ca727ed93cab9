// Stand-in for androidx.collection's MutableIntObjectMap as Compose's colour-space connector table uses it.
package unnamed;

import java.util.HashMap;

public class Table {
    final HashMap<Integer, Object> map = new HashMap<>();

    public void put(int key, Object value) {
        map.put(key, value);
    }

    public Object get(int key) {
        return map.get(key);
    }
}
