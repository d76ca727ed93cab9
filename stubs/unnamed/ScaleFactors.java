// Stand-in for Compose's ScaleFactor helpers (ui layout): an unused static its caller reads.
package unnamed;

public class ScaleFactors {
    public static final int token = 0;
}
