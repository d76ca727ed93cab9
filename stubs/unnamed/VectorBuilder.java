// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class VectorBuilder extends VectorIconBuilder {
    public VectorBuilder(String name, boolean autoMirror) {
        super(name, autoMirror);
    }
}
