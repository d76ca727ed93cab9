// Stand-in for androidx.collection.ArrayMap as its entry-set view sees it (a map with a size field) and its entry iterator.
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class HashEntryMap extends LinkedHashMap<Object, Object> {
    public int size;

    @Override
    public Object put(Object key, Object value) {
        Object previous = super.put(key, value);
        size = super.size();
        return previous;
    }

    @Override
    public Object remove(Object key) {
        Object previous = super.remove(key);
        size = super.size();
        return previous;
    }
}

/** ArrayMap's entry iterator (with remove). */
final class HashEntryIterator implements Iterator<Map.Entry<Object, Object>> {
    private final HashEntryMap map;
    private final Iterator<Map.Entry<Object, Object>> entries;

    HashEntryIterator(HashEntryMap map) {
        this.map = map;
        this.entries = map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry<Object, Object> next() {
        return entries.next();
    }

    @Override
    public void remove() {
        entries.remove();
        map.size = map.size();
    }
}
