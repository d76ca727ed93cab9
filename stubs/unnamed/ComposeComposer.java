// Stand-in for Compose's Composer (runtime ComposerImpl): the movable-content fields ActionRunner reads (change list writer, slot reader, node count overrides).
package unnamed;

public class ComposeComposer extends Composer {
    // Fields read by ActionRunner kind 0 (movable content internals); never used by the stand-in.
    public ChangeWriter changeWriter = new ChangeWriter();
    public SlotTableReader slotReader;
    public int[] nodeCountOverrides;
    public IntCountMap virtualNodeCounts;
}
