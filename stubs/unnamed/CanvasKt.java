// Stand-in for Compose foundation's CanvasKt: Canvas(modifier, onDraw) is an empty drawing node.
package unnamed;

import kotlin.jvm.functions.Function1;

public class CanvasKt {
    public static void Canvas(UiModifier modifier, Function1 onDraw, UiComposer composer, int changed) {
        // onDraw is ignored, so nothing draws; Compose's Canvas draws it behind its layout.
        UiNode node = composer.emit(new UiNode("Canvas"));
        node.setModifier(modifier);
    }
}
