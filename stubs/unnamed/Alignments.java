// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class Alignments {
    public static final AlignmentValue boxAlignment = new AlignmentValue("TopStart");
    public static final HorizontalAlign start = new HorizontalAlign("Start");
    public static final HorizontalAlign columnStart = start;
    public static final HorizontalAlign centerHorizontally = new HorizontalAlign("CenterHorizontally");
    public static final VerticalAlign top = new VerticalAlign("Top");
    public static final VerticalAlign centerVertically = new VerticalAlign("CenterVertically");
}
