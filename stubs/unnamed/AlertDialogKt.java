// Stand-in for material3's AlertDialogKt: the dialog title's padding (PaddingValues, foundation layout).
package unnamed;

public class AlertDialogKt {
    public static final PaddingValues titlePadding = new PaddingValues(0.0f, 0.0f, 0.0f, 16.0f);
}
