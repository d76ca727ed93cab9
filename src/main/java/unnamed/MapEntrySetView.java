/*
 * Presents a map's entries as a Set in one of two modes chosen by variant. Variant 1 implements
 * add, contains, remove and clear directly on a ComparableMap; variant 0 leaves them to
 * AbstractSet, which works through iterator() and size(). size and iterator choose the
 * map-specific implementation in both modes.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySetView extends AbstractSet {
    // 0 views a HashEntryMap, 1 views a ComparableMap.
    public final int variant;
    public final Map backingMap;

    public MapEntrySetView(Map map, int i) {
        this.variant = i;
        this.backingMap = map;
    }

    @Override
    public boolean add(Object obj) {
        // Variant 1 checks contains first, so a duplicate entry returns false and leaves the map
        // untouched; a non-Map.Entry argument throws ClassCastException and the key must be
        // Comparable. Variant 0 falls to AbstractSet.add, which throws
        // UnsupportedOperationException.
        switch (this.variant) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                if (contains(entry)) {
                    return false;
                }
                ((ComparableMap) this.backingMap).put((Comparable) entry.getKey(), entry.getValue());
                return true;
            default:
                return super.add(obj);
        }
    }

    @Override
    public void clear() {
        switch (this.variant) {
            case 1:
                ((ComparableMap) this.backingMap).clear();
                break;
            default:
                super.clear();
                break;
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.variant) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Object obj2 = ((ComparableMap) this.backingMap).get(entry.getKey());
                Object value = entry.getValue();
                // A match requires the map's value for the key to equal the entry's value, two
                // nulls counting as equal.
                return obj2 == value || (obj2 != null && obj2.equals(value));
            default:
                return super.contains(obj);
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.variant) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                // The key is removed only when the whole entry matches, so an entry with the right
                // key but a different value leaves the map unchanged.
                if (!contains(entry)) {
                    return false;
                }
                ((ComparableMap) this.backingMap).remove(entry.getKey());
                return true;
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        switch (this.variant) {
            case 0:
                // Variant 0 reads HashEntryMap's size field directly instead of calling a method.
                return ((HashEntryMap) this.backingMap).size;
            default:
                return ((ComparableMap) this.backingMap).size();
        }
    }

    @Override
    public Iterator iterator() {
        Map map = this.backingMap;
        switch (this.variant) {
            case 0:
                return new HashEntryIterator((HashEntryMap) map);
            default:
                return new TreeEntryIterator((ComparableMap) map);
        }
    }
}
