// Stand-in for Compose's Latch (runtime, obfuscated): its lock and the awaiters it resumes.
package unnamed;

import java.util.ArrayList;

public class xg {
    public final Object i = new Object();
    public ArrayList j = new ArrayList();
}
