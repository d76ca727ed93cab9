// Stand-in for Compose ui's AlphaKt: Modifier.alpha (nothing is drawn in the stand-in, so the chain stays as it is).
package unnamed;

public class AlphaKt {
    /**
     * Returns the chain unchanged, while Compose's alpha draws through a graphics layer.
     */
    public static UiModifier alpha(UiModifier modifier, float alpha) {
        return modifier;
    }
}
