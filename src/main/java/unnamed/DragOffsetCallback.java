package unnamed;

import kotlin.jvm.functions.Function1;

public final class DragOffsetCallback implements ut1 {
    public final ao2 sheetState;
    public final Function1 onFling;

    public DragOffsetCallback(ao2 sheetState, Function1 onFling) {
        this.sheetState = sheetState;
        this.onFling = onFling;
    }

    @Override
    public final long M(int source, long consumed, long available) {
        if (source == 1) {
            y5 anchoredDraggableState = this.sheetState.b;
            float floatValue = anchoredDraggableState.e(zv1.e(available));
            j02 offsetState = anchoredDraggableState.i;
            float f = 0.0f;
            if (!Float.isNaN(offsetState.g())) {
                f = offsetState.g();
            }
            offsetState.h(floatValue);
            return qt1.g(0.0f, floatValue - f);
        }
        return 0;
    }

    @Override
    public final long l0(int source, long available) {
        float y = zv1.e(available);
        if (y < 0.0f && source == 1) {
            y5 anchoredDraggableState = this.sheetState.b;
            float floatValue = anchoredDraggableState.e(y);
            j02 offsetState = anchoredDraggableState.i;
            float f = 0.0f;
            if (!Float.isNaN(offsetState.g())) {
                f = offsetState.g();
            }
            offsetState.h(floatValue);
            return qt1.g(0.0f, floatValue - f);
        }
        return 0;
    }

    @Override
    public final Object b0(long available, kotlin.coroutines.Continuation continuation) {
        float c = da3.c(available);
        ao2 sheetState = this.sheetState;
        float current = sheetState.b.f();
        float target = sheetState.b.d().c();
        if (!(c < 0.0f && current > target)) {
            return new da3(0);
        }
        this.onFling.invoke(new Float(c));
        return new da3(available);
    }

    @Override
    public final Object d0(long consumed, long available, kotlin.coroutines.Continuation continuation) {
        float velocity = da3.c(available);
        this.onFling.invoke(new Float(velocity));
        return new da3(available);
    }
}
