// Stand-in for Compose's Modifier companion (the empty modifier), also `ap1.a`.
package unnamed;

import java.util.List;

public class EmptyModifier implements UiModifier {
    public static final ap1 INSTANCE = new ap1();
    // ap1.a (the obfuscated name reads this field through the subclass)
    public static final ap1 a = INSTANCE;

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
