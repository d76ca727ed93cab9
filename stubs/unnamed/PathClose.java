// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class PathClose extends PathNode {
    public static final PathClose INSTANCE = new PathClose();

    PathClose() {
        super('Z');
    }
}
