// Stand-in for Compose's SizeKt (foundation layout): fill and size modifiers, kept on the chain only.
package androidx.compose.foundation.layout;

import unnamed.UiModifier;

public final class SizeKt {
    static final class SizeElement implements UiModifier {
        final float width, height;

        SizeElement(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    // fillMaxWidth() and fillMaxSize()
    public static final FillElement fillWholeMaxWidth = new FillElement("Horizontal");
    public static final FillElement fillWholeMaxSize = new FillElement("Both");

    // defaultMinSize(minWidth, minHeight)
    public static UiModifier defaultMinSize(UiModifier modifier, float minWidth, float minHeight) {
        return modifier.then(new SizeElement(minWidth, minHeight));
    }

    // height(dp)
    public static UiModifier height(UiModifier modifier, float height) {
        return modifier.then(new SizeElement(Float.NaN, height));
    }

    // size(dp)
    public static UiModifier size(UiModifier modifier, float size) {
        return modifier.then(new SizeElement(size, size));
    }
}
