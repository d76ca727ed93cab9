// Stand-in for Compose's composer internals (runtime): Anchor, a position in the slot table (only ActionRunner's movable-content paging reads it).
package unnamed;

public class Anchor {
    public int location;
}
