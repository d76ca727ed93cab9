// Stand-in for Compose's composer internals (runtime): the composition stack-trace builder; the stand-in keeps no source information, so the trace is empty.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListLoader {
    public static List load(ListWindow window, Object unused, int group, Object unused2) {
        return new ArrayList();
    }
}
