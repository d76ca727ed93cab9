/*
 * Builds a magnifier modifier and keeps its size, in dp, in shared state. Any kind other than 0
 * wraps the center function, creates a kind-0 instance sharing the same density and sizeState as
 * the size callback, and picks the platform factory. Kind 0 is that callback: it converts a packed
 * pixel size to dp and stores it.
 */
package unnamed;

import android.os.Build;

import androidx.compose.foundation.MagnifierElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MagnifierLambda extends Lambda implements Function1 {
    public final int kind;
    public final DensityScope density;
    public final MutableValue sizeState;

    public MagnifierLambda(DensityScope density, MutableValue sizeState, int kind) {
        super(1);
        this.kind = kind;
        this.density = density;
        this.sizeState = sizeState;
    }

    @Override
    public final Object invoke(Object arg) {
        MutableValue sizeState = this.sizeState;
        DensityScope density = this.density;
        switch (this.kind) {
            case 0:
                {
                    // Width is packed in the high 32 bits, height in the low 32 bits.
                    long packed = ((PackedSize) arg).packedValue;
                    // Each half is reinterpreted from its float bits and converted through
                    // density.toDp before being packed again as a dp size.
                    long dpSize = DpSizes.pack(density.toDp(Float.intBitsToFloat((int) (packed >> 32))),
                            density.toDp(Float.intBitsToFloat((int) (packed & 0xffffffffL))));
                    sizeState.setValue(new DpSizeValue(dpSize));
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function0 center = (Function0) arg;
                    // FunctionAdapter kind 3 wraps the center function for MagnifierElement's
                    // source-center parameter.
                    FunctionAdapter sourceCenter = new FunctionAdapter(3, center);
                    MagnifierLambda onSizeChanged = new MagnifierLambda(density, sizeState, 0);
                    if (!MagnifierSupport.isSupported()) {
                        throw new UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.");
                    }
                    // SDK_INT equal to P selects the API28 factory; any other supported level uses
                    // API29.
                    MagnifierFactory factory = Build.VERSION.SDK_INT == Build.VERSION_CODES.P ? MagnifierFactory.API28 : MagnifierFactory.API29;
                    return MagnifierSupport.isSupported() ? new MagnifierElement(sourceCenter, onSizeChanged, factory)
                            : EmptyModifier.INSTANCE;
                }
        }
    }
}
