// Stand-in for Compose's composer internals (runtime): SlotWriter as ActionRunner pages through it (advanceBy, anchorIndex, currentGroup).
package unnamed;

public class ListWindow {
    public int start;

    public void moveTo(int amount) {
        start += amount;
    }

    public int indexOf(Anchor anchor) {
        return anchor.location;
    }
}
