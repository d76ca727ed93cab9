// Stand-in for the type of Compose's Composer.Empty (runtime): EmptyMarker is its one object.
package unnamed;

public class EmptySlot {
}
