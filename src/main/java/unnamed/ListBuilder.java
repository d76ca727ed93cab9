/*
 * A builder that collects elements in an array and builds an immutable set, using a shared empty
 * set for none, a singleton for one and a constructed set for more.
 */
package unnamed;

import java.util.Objects;

public final class ListBuilder extends ArrayBasedBuilder {
    public ListBuilder(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final ArrayBasedBuilder add(Object element) {
        // getClass() throws NullPointerException on a null element, so nulls are rejected before
        // they are stored.
        element.getClass();
        addElement(element);
        return this;
    }

    public final ImmutableSet build() {
        ImmutableSet result;
        int size = this.size;
        if (size != 0) {
            Object[] contents = this.contents;
            if (size != 1) {
                // For two or more elements the builder's size is overwritten with the built set's
                // size and forceCopy is set before the set is returned.
                ImmutableSet list = ImmutableSet.construct(size, contents);
                this.size = list.size();
                this.forceCopy = true;
                return list;
            }
            Object element = contents[0];
            Objects.requireNonNull(element);
            result = new SingletonImmutableSet(element);
        } else {
            result = RegularImmutableSet.EMPTY;
        }
        return result;
    }
}
