// Stand-in for Compose's CompositionLocals (runtime)
package unnamed;

/**
 * Unlike Compose's ProvidedValue, carries no canOverride flag.
 */
public class ProvidedEntry {
    public final LocalKey key;
    public final Object value;

    public ProvidedEntry(LocalKey key, Object value) {
        this.key = key;
        this.value = value;
    }
}
