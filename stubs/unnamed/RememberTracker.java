// Stand-in for Compose's composer internals (runtime): RememberManager; side effects run after the changes are applied.
package unnamed;

import java.util.ArrayList;

public class RememberTracker {
    public final ArrayList<Object> sideEffects = new ArrayList<>();
}
