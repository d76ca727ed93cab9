// Stand-in for Compose's Composer (runtime ComposerImpl) and its renamed names
package unnamed;

public class ComposeComposer extends Composer {
    // Fields read by ActionRunner kind 0 (movable content internals); never used by the stand-in.
    public ChangeWriter changeWriter = new ChangeWriter();
    public SlotTableReader slotReader;
    public int[] nodeCountOverrides;
    public IntCountMap virtualNodeCounts;
}
