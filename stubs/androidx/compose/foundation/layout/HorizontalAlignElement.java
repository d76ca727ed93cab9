// Stand-in for Compose's HorizontalAlignElement (foundation layout: ColumnScope.align); kept on the chain only.
package androidx.compose.foundation.layout;

import unnamed.UiModifier;

public final class HorizontalAlignElement implements UiModifier {
    public final Object alignment;

    public HorizontalAlignElement(Object alignment) {
        this.alignment = alignment;
    }
}
