package unnamed;

import java.util.Objects;

public final class ListBuilder extends d31 {
    public ListBuilder(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final d31 b(Object element) {
        element.getClass();
        a(element);
        return this;
    }

    public final o31 build() {
        o31 result;
        int size = this.b;
        if (size != 0) {
            Object[] contents = this.a;
            if (size != 1) {
                o31 list = o31.j(size, contents);
                this.b = list.size();
                this.c = true;
                return list;
            }
            Object element = contents[0];
            Objects.requireNonNull(element);
            int ignored = o31.j;
            result = new ro2(element);
        } else {
            int ignored = o31.j;
            result = hd2.q;
        }
        return result;
    }
}
