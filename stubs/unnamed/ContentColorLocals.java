// Stand-in for Compose's CompositionLocals (runtime)
package unnamed;

public class ContentColorLocals {
    public static final LocalKey LOCAL = new LocalKey(new ColorValue(ColorValue.BLACK));
}
