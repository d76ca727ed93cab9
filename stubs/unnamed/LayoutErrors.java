// Stand-in for Compose's InlineClassHelper (ui): throwIllegalStateException.
package unnamed;

public class LayoutErrors {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
