// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): MeasurePolicy
package unnamed;

import java.util.List;

public class MeasurePolicy {
    /**
     * This returns null, where a Compose MeasurePolicy must return a MeasureResult.
     */
    public Object measure(Object measureScope, List measurables, long constraints) {
        return null;
    }
}
