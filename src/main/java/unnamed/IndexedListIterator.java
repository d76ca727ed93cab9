/*
 * Implements a mutable ListIterator over a backing list through an integer cursor. Every operation
 * reads and writes the list directly. Two indexes are shared: cursor for the next position, and
 * last for the element that next or previous most recently returned, which remove and set then act
 * on.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMutableListIterator;

public final class IndexedListIterator implements ListIterator, KMutableListIterator {
    public final List backingList;
    public int cursor;
    /**
     * Starts at -1, before any element has been returned.
     */
    private int last = -1;

    public IndexedListIterator(int cursor, List backingList) {
        this.backingList = backingList;
        this.cursor = cursor;
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        this.backingList.add(this.cursor, obj);
        // Moving the cursor past the new element means the following next() returns the element
        // that was at the cursor before.
        this.cursor++;
    }

    @Override // java.util.ListIterator
    public final boolean hasNext() {
        return this.cursor < this.backingList.size();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        int index = this.cursor;
        this.cursor = index + 1;
        // next and previous both store the index they read, so remove and set hit the same
        // element.
        this.last = index;
        return this.backingList.get(index);
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.cursor;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        int index = this.cursor - 1;
        this.cursor = index;
        this.last = index;
        return this.backingList.get(index);
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        int index = this.last;
        // Setting the cursor to the removed index keeps iteration in step with the shifted list.
        // For example, after next() returns index 2 the cursor is 3, and removing sets it to 2,
        // where the former index-3 element now sits.
        this.cursor = index;
        this.backingList.remove(index);
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        this.backingList.set(this.last, obj);
    }
}
