// Stand-in for Compose's FillElement (foundation layout: fillMaxWidth/fillMaxSize); sizes are not measured.
package androidx.compose.foundation.layout;

import unnamed.UiModifier;

public final class FillElement implements UiModifier {
    public final String direction;

    public FillElement(String direction) {
        this.direction = direction;
    }
}
