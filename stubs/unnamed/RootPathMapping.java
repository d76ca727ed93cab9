// Stand-in for androidx.core's FileProvider.SimplePathStrategy: the provider's authority and its named roots.
package unnamed;

import java.util.HashMap;

public final class RootPathMapping {
    public final String authority;
    public final HashMap roots = new HashMap();

    public RootPathMapping(String authority) {
        this.authority = authority;
    }
}
