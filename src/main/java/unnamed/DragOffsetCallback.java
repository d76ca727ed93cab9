/*
 * Nested-scroll hook that lets a sheet's anchored drag state absorb scroll and fling events from
 * source 1. Pre-scroll takes only upward deltas and post-scroll takes leftovers in either
 * direction. Both move the stored offset and report the change as consumed. Flings are forwarded
 * to the onFling callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DragOffsetCallback implements NestedScrollConnection {
    public final SheetState sheetState;
    public final Function1 onFling;

    public DragOffsetCallback(SheetState sheetState, Function1 onFling) {
        this.sheetState = sheetState;
        this.onFling = onFling;
    }

    @Override
    public final long onPostScroll(int source, long consumed, long available) {
        if (source == 1) {
            AnchoredDraggableState anchoredDraggableState = this.sheetState.anchoredDraggableState;
            // Consumed y is the new offset minus the old one; if newOffsetForDelta turns an old
            // 300 into 250, the result packs (0, -50).
            float floatValue = anchoredDraggableState.newOffsetForDelta(Offset.getY(available));
            MutableValueState offsetState = anchoredDraggableState.offsetState;
            float f = 0.0f;
            // A NaN stored offset counts as 0 when computing the consumed delta.
            if (!Float.isNaN(offsetState.getFloatValue())) {
                f = offsetState.getFloatValue();
            }
            offsetState.setFloatValue(floatValue);
            return FloatPairs.pack(0.0f, floatValue - f);
        }
        return 0;
    }

    @Override
    public final long onPreScroll(int source, long available) {
        float y = Offset.getY(available);
        // Downward deltas and other sources pass through untouched here, so the child scrolls
        // first; the sheet only claims source-1 deltas afterwards in onPostScroll.
        if (y < 0.0f && source == 1) {
            AnchoredDraggableState anchoredDraggableState = this.sheetState.anchoredDraggableState;
            float floatValue = anchoredDraggableState.newOffsetForDelta(y);
            MutableValueState offsetState = anchoredDraggableState.offsetState;
            float f = 0.0f;
            if (!Float.isNaN(offsetState.getFloatValue())) {
                f = offsetState.getFloatValue();
            }
            offsetState.setFloatValue(floatValue);
            return FloatPairs.pack(0.0f, floatValue - f);
        }
        return 0;
    }

    @Override
    public final Object onPreFling(long available, kotlin.coroutines.Continuation continuation) {
        float c = VelocityValue.getY(available);
        SheetState sheetState = this.sheetState;
        float current = sheetState.anchoredDraggableState.requireOffset();
        float target = sheetState.anchoredDraggableState.anchors.minAnchor();
        // Only an upward fling while the offset is greater than the minimum anchor is taken here.
        // Otherwise zero velocity is consumed and the child gets the fling first.
        if (!(c < 0.0f && current > target)) {
            return new VelocityValue(0);
        }
        this.onFling.invoke(new Float(c));
        return new VelocityValue(available);
    }

    @Override
    public final Object onPostFling(long consumed, long available, kotlin.coroutines.Continuation continuation) {
        float velocity = VelocityValue.getY(available);
        // Always forwards the remaining vertical velocity to onFling and reports all of it
        // consumed.
        this.onFling.invoke(new Float(velocity));
        return new VelocityValue(available);
    }
}
