// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class LoopOffIcons {
    static VectorIcon off;

    public static VectorIcon loopOff() {
        if (off == null) off = LoopIcons.repeat("Rounded.Repeat");
        return off;
    }
}
