// Stand-in for Compose's Composer.Empty marker (runtime): the value of a slot not yet written.
package unnamed;

public class EmptyMarker extends EmptySlot {
    @Override
    public String toString() {
        return "Empty";
    }
}
