// Stand-in for Compose's PaddingKt (foundation layout): PaddingValues and padding modifiers.
package androidx.compose.foundation.layout;

import unnamed.PaddingSpec;
import unnamed.PaddingValues;
import unnamed.UiModifier;

public final class PaddingKt {
    // Modifier.padding: kept on the chain, not measured.
    static final class PaddingElement implements UiModifier {
        final float start, top, end, bottom;

        PaddingElement(float start, float top, float end, float bottom) {
            // Negative values are kept here, unlike Compose, which rejects negative padding with
            // IllegalArgumentException.
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }
    }

    public static PaddingValues PaddingValues(float start, float top, float end, float bottom) {
        return new PaddingValues(start, top, end, bottom);
    }

    public static UiModifier padding(UiModifier modifier, PaddingSpec padding) {
        return modifier.then(new PaddingElement(padding.start, padding.top, padding.end, padding.bottom));
    }

    public static UiModifier padding(UiModifier modifier, float horizontal, float vertical) {
        return modifier.then(new PaddingElement(horizontal, vertical, horizontal, vertical));
    }

    // padding(start, top, end) with defaults (bottom always default): each set bit of `mask` means 0.
    public static UiModifier paddingWithDefaults(UiModifier modifier, float start, float top, float end, int mask) {
        if ((mask & 1) != 0) start = 0.0f;
        if ((mask & 2) != 0) top = 0.0f;
        if ((mask & 4) != 0) end = 0.0f;
        return modifier.then(new PaddingElement(start, top, end, 0.0f));
    }
}
