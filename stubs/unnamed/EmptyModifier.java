// Stand-in for Compose's Modifier companion (the empty modifier).
package unnamed;

import java.util.List;

public class EmptyModifier implements UiModifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public UiModifier then(UiModifier other) {
        return other == null ? this : other;
    }

    @Override
    public void collect(List<UiModifier> out) {
    }

    @Override
    public String toString() {
        return "Modifier";
    }
}
