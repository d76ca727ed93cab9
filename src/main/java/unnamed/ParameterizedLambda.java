/*
 * Holds the arguments of one ModalBottomSheetKt.Scrim call and replays it when invoked with a
 * composer, ignoring the second argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ParameterizedLambda extends Lambda implements Function2 {
    public final long value;
    public final Function0 action;
    public final boolean enabled;
    public final int changed;

    public ParameterizedLambda(long value, Function0 action, boolean enabled, int changed) {
        super(2);
        this.value = value;
        this.action = action;
        this.enabled = enabled;
        this.changed = changed;
    }

    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // The saved changed flags get their low bit set and pass through
        // TraceHelper.updateChangedFlags before the call.
        ModalBottomSheetKt.Scrim(this.value, this.action, this.enabled, composer, TraceHelper.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
