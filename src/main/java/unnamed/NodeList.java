/*
 * Ordered collection of map entries linked from start to end, compared, hashed and printed by
 * walking fresh iterators. Each iterator is recorded in a weak map so that live ones can be found
 * while they exist. The size field lets equals reject lists of different length early.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class NodeList implements Iterable {
    public SafeIterableMapEntry start;
    public SafeIterableMapEntry end;
    /**
     * Weak keys let iterators be garbage-collected once callers drop them; the values stored here
     * are always Boolean.FALSE.
     */
    public final WeakHashMap iterators = new WeakHashMap<>();
    public int size = 0;
    public final HashMap map = new HashMap<>();

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NodeList)) {
            return false;
        }
        NodeList other = (NodeList) o;
        // Differing sizes settle inequality without walking either list.
        if (this.size != other.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = other.iterator();
        while (true) {
            SafeIterableMapIterator iter = (SafeIterableMapIterator) it;
            if (!iter.hasNext() || !((SafeIterableMapIterator) it2).hasNext()) {
                // The lists are equal only if both iterators ran out together; one still having
                // entries means a length mismatch.
                if (iter.hasNext() || ((SafeIterableMapIterator) it2).hasNext()) {
                    return false;
                }
                return true;
            }
            Map.Entry entry = (Map.Entry) iter.next();
            Object otherEntry = ((SafeIterableMapIterator) it2).next();
            // Entries are compared pairwise in order, so the same entries in a different order
            // make the lists unequal.
            if (entry == null ? otherEntry != null : !entry.equals(otherEntry)) {
                return false;
            }
        }
    }

    public final Iterator iterator() {
        SafeIterableMapIterator iter = new SafeIterableMapIterator(this.start, this.end, 0);
        this.iterators.put(iter, Boolean.FALSE);
        return iter;
    }

    public final int hashCode() {
        Iterator it = iterator();
        int hash = 0;
        while (true) {
            SafeIterableMapIterator iter = (SafeIterableMapIterator) it;
            if (!iter.hasNext()) {
                return hash;
            }
            // Summing entry hashes makes the result independent of order, and it is 0 for an empty
            // list.
            hash += ((Map.Entry) iter.next()).hashCode();
        }
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator it = iterator();
        while (true) {
            SafeIterableMapIterator iter = (SafeIterableMapIterator) it;
            if (!iter.hasNext()) {
                break;
            }
            sb.append(((Map.Entry) iter.next()).toString());
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        String result = sb.toString();
        return result;
    }
}
