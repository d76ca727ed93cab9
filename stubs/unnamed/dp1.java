// Stand-in for Compose's Modifier (ui), obfuscated name: g = then. Every modifier object is a UiModifier.
package unnamed;

public interface dp1 {
    default dp1 g(dp1 other) {
        return ((UiModifier) this).then((UiModifier) other);
    }
}
