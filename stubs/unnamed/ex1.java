// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): Arrangement.Center and alpha (merged statics).
package unnamed;

public class ex1 {
    public static final ArrangementValue d = LayoutDefaults.center;

    public static dp1 g(dp1 modifier, float alpha) {
        return modifier;
    }
}
