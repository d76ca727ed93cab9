// Stand-in for material3's ModalBottomSheetKt (Scrim): a clickable "Scrim" node that dismisses when visible.
package unnamed;

import kotlin.jvm.functions.Function0;

public class ModalBottomSheetKt {
    public static void Scrim(long color, Function0 onDismissRequest, boolean visible, UiComposer composer, int changed) {
        if (!visible) return;
        UiNode node = composer.emit(new UiNode("Scrim"));
        node.color = color;
        node.onDismiss = onDismissRequest;
    }
}
