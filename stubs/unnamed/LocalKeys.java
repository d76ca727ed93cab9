// Stand-in for Compose's CompositionLocals (runtime)
package unnamed;

public class LocalKeys {
    public static final LocalKey GRAPHICS = new LocalKey(new GraphicsContextRef());
    public static final LocalKey FLAG = new LocalKey(Boolean.FALSE);
    public static final LocalKey LAYOUT_DIRECTION = new LocalKey(LayoutDirectionRef.Ltr);
}
