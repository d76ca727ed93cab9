// Stand-in for Compose's Latch (runtime): its lock and the awaiters it resumes.
package unnamed;

import java.util.ArrayList;

public class Latch {
    public final Object lock = new Object();
    public ArrayList awaiters = new ArrayList();
}
