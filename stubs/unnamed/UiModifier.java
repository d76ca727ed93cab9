// Stand-in for Compose's Modifier (ui): a chain is a list of elements; handler elements implement NodeModifier.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface UiModifier extends Modifier {
    default UiModifier then(UiModifier other) {
        if (other == null || other == EmptyModifier.INSTANCE) return this;
        return new CombinedModifier(this, other);
    }

    // Adds this modifier's elements, in order.
    default void collect(List<UiModifier> out) {
        out.add(this);
    }

    default List<UiModifier> elements() {
        ArrayList<UiModifier> out = new ArrayList<>();
        collect(out);
        return out;
    }
}

// modifier.then(other)
final class CombinedModifier implements UiModifier {
    final UiModifier outer;
    final UiModifier inner;

    CombinedModifier(UiModifier outer, UiModifier inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public void collect(List<UiModifier> out) {
        outer.collect(out);
        inner.collect(out);
    }
}
