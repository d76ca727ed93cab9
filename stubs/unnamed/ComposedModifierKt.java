// Stand-in for Compose ui's ComposedModifierKt: composed { } modifiers (window insets padding); the stand-in keeps the chain.
package unnamed;

public class ComposedModifierKt {
    public static UiModifier composed(UiModifier modifier, Object factory) {
        // The factory is dropped here. Compose's composed appends it to the chain.
        return modifier;
    }
}
