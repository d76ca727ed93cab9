/*
 * Holds static values shared across the package, all created when the class loads.
 */
package unnamed;

public abstract class SharedConstants {
    /**
     * Mutable and starts at zero.
     */
    public static int counter;
    public static final DefaultResolver defaultResolver = new DefaultResolver();
    /**
     * Mutable and starts at one, not zero.
     */
    public static int id = 1;
    public static final EmptyTransition emptyTransition = new EmptyTransition();
    public static final FlingCurve fastFling = new FlingCurve(12);
    public static final FlingCurve slowFling = new FlingCurve(13);
}
