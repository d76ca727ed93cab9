// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class MoveToNode extends PathNode {
    public MoveToNode(float x, float y) {
        super('M', x, y);
    }
}
