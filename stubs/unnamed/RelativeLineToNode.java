// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class RelativeLineToNode extends PathNode {
    public RelativeLineToNode(float dx, float dy) {
        super('l', dx, dy);
    }
}
