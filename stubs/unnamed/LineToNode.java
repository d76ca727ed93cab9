// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class LineToNode extends PathNode {
    public LineToNode(float x, float y) {
        super('L', x, y);
    }
}
