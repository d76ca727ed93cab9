// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): PathNode: a command letter and its numbers.
package unnamed;

public class PathNode {
    final char command;
    final float[] args;

    PathNode(char command, float... args) {
        this.command = command;
        this.args = args;
    }
}
