// Stand-in for Compose ui's ComposedModifierKt: composed { } modifiers (window insets padding); the stand-in keeps the chain.
package unnamed;

public class ComposedModifierKt {
    public static dp1 composed(dp1 modifier, Object factory) {
        return modifier;
    }
}
