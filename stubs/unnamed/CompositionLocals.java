// Stand-in for Compose's CompositionLocals (runtime)
package unnamed;

public class CompositionLocals {
    /**
     * Compose throws when LocalWindowInfo or LocalContext is not provided. These stubs fall back
     * to defaults instead.
     */
    public static final LocalKey windowInfo = new LocalKey(new WindowInfoState());
    // LocalContext: the host provides its activity.
    public static final LocalKey localContext = new LocalKey(null);
}
