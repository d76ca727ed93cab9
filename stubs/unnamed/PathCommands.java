// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class PathCommands extends VectorPathBuilder {
    public PathCommands(int unused) {
        super(unused);
    }
}
