// Stand-in for Compose's SizeKt (foundation layout, obfuscated `c`): fill and size modifiers, kept on the chain only.
package androidx.compose.foundation.layout;

import unnamed.UiModifier;

public final class c {
    static final class SizeElement implements UiModifier {
        final float width, height;

        SizeElement(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    // fillMaxWidth() and fillMaxSize()
    public static final FillElement a = new FillElement("Horizontal");
    public static final FillElement c = new FillElement("Both");

    // defaultMinSize(minWidth, minHeight)
    public static UiModifier a(UiModifier modifier, float minWidth, float minHeight) {
        return modifier.then(new SizeElement(minWidth, minHeight));
    }

    // height(dp)
    public static UiModifier b(UiModifier modifier, float height) {
        return modifier.then(new SizeElement(Float.NaN, height));
    }

    // size(dp)
    public static UiModifier i(UiModifier modifier, float size) {
        return modifier.then(new SizeElement(size, size));
    }
}
