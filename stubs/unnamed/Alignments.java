// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class Alignments {
    public static final AlignmentValue boxAlignment = new AlignmentValue("TopStart");
    public static final el start = new el("Start");
    public static final el columnStart = start;
    public static final el centerHorizontally = new el("CenterHorizontally");
    public static final fl top = new fl("Top");
    public static final fl centerVertically = new fl("CenterVertically");
}
