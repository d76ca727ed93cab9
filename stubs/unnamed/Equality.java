// Stand-in for kotlin's Intrinsics.areEqual as the Compose and library bodies call it
package unnamed;

import java.util.Objects;

public class Equality {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
