// Stand-in for Compose's SizeKt (foundation layout, obfuscated `c`): fill and size modifiers, kept on the chain only.
package androidx.compose.foundation.layout;

import unnamed.UiModifier;
import unnamed.dp1;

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
    public static UiModifier a(dp1 modifier, float minWidth, float minHeight) {
        return ((UiModifier) modifier).then(new SizeElement(minWidth, minHeight));
    }

    // height(dp)
    public static UiModifier b(dp1 modifier, float height) {
        return ((UiModifier) modifier).then(new SizeElement(Float.NaN, height));
    }

    // size(dp)
    public static UiModifier i(dp1 modifier, float size) {
        return ((UiModifier) modifier).then(new SizeElement(size, size));
    }
}
