// Stand-in for Compose's composer internals (runtime): SlotWriter as operations see it.
package unnamed;

public class SlotEditor {
}
