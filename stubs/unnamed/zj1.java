// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): MeasurePolicy
package unnamed;

import java.util.List;

public class zj1 {
    public Object g(Object measureScope, List measurables, long constraints) {
        return null;
    }
}
