// Stand-in for Compose's CompositionLocals (runtime)
package unnamed;

public class ElevationLocals {
    public static final LocalKey ABSOLUTE = new LocalKey(new DpValue(0.0f));
}
