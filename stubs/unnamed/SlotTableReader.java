// Stand-in for Compose's SlotReader (runtime): the reader ComposerImpl swaps while it inserts movable content (type only).
package unnamed;

public class SlotTableReader {
}
