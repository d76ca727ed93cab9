// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): ImageVector
package unnamed;

import java.util.List;

public class VectorIcon {
    public final String name;
    public final List<Object> paths;

    VectorIcon(String name, List<Object> paths) {
        this.name = name;
        this.paths = paths;
    }

    @Override
    public String toString() {
        return name;
    }
}
