// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): Spacer(modifier): takes room only, so nothing is recorded.
package unnamed;

public class Spacers {
    public static void spacer(UiComposer composer, UiModifier modifier) {
    }
}
