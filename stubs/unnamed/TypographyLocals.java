// Stand-in for Compose's CompositionLocals (runtime)
package unnamed;

public class TypographyLocals {
    public static final LocalKey typography = new LocalKey(new TextStyles());
    public static final LocalKey localTypography = typography;
}
