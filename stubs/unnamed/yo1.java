// Stand-in for material3's Scrim (ModalBottomSheet, obfuscated): a clickable "Scrim" node that dismisses when visible.
package unnamed;

import kotlin.jvm.functions.Function0;

public class yo1 {
    public static void c(long color, Function0 onDismissRequest, boolean visible, UiComposer composer, int changed) {
        if (!visible) return;
        UiNode node = composer.emit(new UiNode("Scrim"));
        node.color = color;
        node.onDismiss = onDismissRequest;
    }
}
