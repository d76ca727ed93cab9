// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): ImageVector.Builder (24dp)
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class VectorIconBuilder {
    final String name;
    final boolean autoMirror;
    final ArrayList<Object> paths = new ArrayList<>();

    public VectorIconBuilder(String name, boolean autoMirror) {
        this.name = name;
        this.autoMirror = autoMirror;
    }

    /**
     * The fill brush is dropped here, while ImageVector.Builder keeps it on the path.
     */
    public static VectorIconBuilder addPath(VectorIconBuilder builder, List nodes, SolidColorBrush fill) {
        builder.paths.add(new ArrayList<Object>(nodes));
        return builder;
    }

    public VectorIcon build() {
        return new VectorIcon(name, paths);
    }
}
