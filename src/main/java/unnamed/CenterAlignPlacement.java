/*
 * Placement callback that puts one measured child inside a width-by-height box. It reads the child
 * size from a packed long and writes a packed position through PlacementScope.place.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CenterAlignPlacement extends Lambda implements Function1 {
    public final long size;
    public final int width;
    public final int height;
    public final MeasureScope scope;
    public final Placeable placeable;

    public CenterAlignPlacement(PlacementOwner owner, long size, int width, int height, MeasureScope scope, Placeable placeable) {
        super(1);
        this.size = size;
        this.width = width;
        this.height = height;
        this.scope = scope;
        this.placeable = placeable;
    }

    public final Object invoke(Object obj) {
        PlacementScope placementScope = (PlacementScope) obj;
        long space = ComposeUiHelpers.intSize(this.width, this.height);
        LayoutDirection layoutDirection = this.scope.getLayoutDirection();
        long size = this.size;
        // Width sits in the high 32 bits and height in the low 32. halfWidth is half the free
        // horizontal space; for example, a box of width 100 with a child of width 40 gives 30.
        float halfWidth = (((int) (space >> 32)) - ((int) (size >> 32))) / 2.0f;
        float halfHeight = (((int) (space & 4294967295L)) - ((int) (size & 4294967295L))) / 2.0f;
        // The bias is -1 for Ltr and +1 otherwise, so x is 0 for Ltr and twice halfWidth (60 in
        // the example) for the other direction.
        float horizontalBias = layoutDirection == LayoutDirection.Ltr ? -1.0f : -1.0f * -1.0f;
        // The vertical factor is zero, so y is always 0 whatever the free height.
        float y = (1.0f + -1.0f) * halfHeight;
        int x = Math.round((horizontalBias + 1.0f) * halfWidth);
        long round = (((long) x) << 32) | (((long) Math.round(y)) & 4294967295L);
        PlacementScope.place(placementScope, this.placeable, round);
        return Unit.INSTANCE;
    }
}
