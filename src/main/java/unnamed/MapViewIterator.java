/*
 * One iterator class with three behaviours chosen by kind. Kind 0 walks a map view's entries and
 * yields wrapped entries. Kind 1 walks a key view and yields keys. Kind 2 walks one multimap value
 * collection. In kinds 0 and 1, current remembers the last value collection or entry, so remove
 * can subtract its size from the shared Totals and clear it. remove then sets current to null, so
 * a second remove without a next raises illegal state. Kind 2 checks on every step that the
 * multimap's delegate is still the collection captured at construction.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class MapViewIterator implements Iterator {
    public final int kind;

    /**
     * Kind 0 holds the last value collection, kind 1 the last entry, and kind 2 the collection
     * captured for the identity check.
     */
    public Object current;
    public final Iterator iterator;
    public final Object source;

    public MapViewIterator(KeyView keyView, Iterator iterator) {
        this.kind = 1;
        this.iterator = iterator;
        this.source = keyView;
    }

    public MapViewIterator(Multimap multimap) {
        this.kind = 2;
        this.source = multimap;
        Collection collection = multimap.delegate;
        this.current = collection;
        // A List source yields a ListIterator, matching the other kind-2 constructor, which
        // receives one directly.
        this.iterator = collection instanceof List ? ((List) collection).listIterator() : collection.iterator();
    }

    public MapViewIterator(Multimap multimap, ListIterator iterator) {
        this.kind = 2;
        this.source = multimap;
        this.current = multimap.delegate;
        this.iterator = iterator;
    }

    public MapViewIterator(MapView mapView) {
        this.kind = 0;
        this.source = mapView;
        this.iterator = mapView.submap.entrySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        Iterator iterator = this.iterator;
        switch (this.kind) {
            case 2:
                checkForComodification();
                return iterator.hasNext();
            case 1:
                return iterator.hasNext();
            default:
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        Iterator iterator = this.iterator;
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) iterator.next();
                // Keeps the entry's value collection so remove can count and clear it after the
                // entry is gone.
                this.current = (Collection) entry.getValue();
                return ((MapView) this.source).wrapEntry(entry);
            case 1:
                Map.Entry keyEntry = (Map.Entry) iterator.next();
                this.current = keyEntry;
                return keyEntry.getKey();
            default:
                checkForComodification();
                return iterator.next();
        }
    }

    @Override
    public final void remove() {
        boolean z = false;
        Object obj = this.source;
        Iterator iterator = this.iterator;
        switch (this.kind) {
            case 0:
                if (this.current != null) {
                    z = true;
                }
                if (z) {
                    iterator.remove();
                    Totals totals = ((MapView) obj).owner;
                    // For example, removing a key whose collection holds 3 values lowers totalSize
                    // by 3 and then empties that collection.
                    int size = ((Collection) this.current).size();
                    totals.totalSize -= size;
                    ((Collection) this.current).clear();
                    this.current = null;
                    return;
                }
                Errors.illegalState("no calls to next() since the last call to remove()");
                return;
            case 1:
                Map.Entry entry = (Map.Entry) this.current;
                if (entry != null) {
                    z = true;
                }
                if (z) {
                    // The value is read before iterator.remove, so it is still reachable after its
                    // entry leaves the map.
                    Collection collection = (Collection) entry.getValue();
                    iterator.remove();
                    Totals totals = ((KeyView) obj).owner;
                    int size = collection.size();
                    totals.totalSize -= size;
                    collection.clear();
                    this.current = null;
                    return;
                }
                Errors.illegalState("no calls to next() since the last call to remove()");
                return;
            default:
                iterator.remove();
                Multimap multimap = (Multimap) obj;
                // Each element removal lowers the shared total by exactly one, and then the
                // multimap gets a chance to handle an emptied collection.
                multimap.owner.totalSize--;
                multimap.removeIfEmpty();
                return;
        }
    }

    public void checkForComodification() {
        ((Multimap) this.source).refreshIfEmpty();
        if (((Multimap) this.source).delegate == ((Collection) this.current)) {
            return;
        }
        Errors.concurrentModification();
    }
}
