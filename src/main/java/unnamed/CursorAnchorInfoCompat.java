/*
 * Sets editor bounds info on a CursorAnchorInfo builder, converting one rectangle to a float rect
 * for both editor and handwriting bounds.
 */
package unnamed;

import android.view.inputmethod.CursorAnchorInfo;

public abstract class CursorAnchorInfoCompat {

    public static final CursorAnchorInfo.Builder applyEditorBounds(CursorAnchorInfo.Builder builder, BoundsRect bounds) {
        return builder.setEditorBoundsInfo(EditorBoundsCompat.newBuilder().setEditorBounds(RectConversions.toRectF(bounds)).setHandwritingBounds(RectConversions.toRectF(bounds)).build());
    }
}
