// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class z4 {
    public static final AlignmentValue i = Alignments.boxAlignment;
    public static final fl s = Alignments.centerVertically;
    public static final el t = Alignments.start;
    public static final el u = Alignments.centerHorizontally;
}
