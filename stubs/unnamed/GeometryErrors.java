// Stand-in for Compose's geometry InlineClassHelper (ui): throwIllegalArgumentException.
package unnamed;

public class GeometryErrors {
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
