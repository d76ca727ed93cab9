/*
 * Captures every argument of a MetadataLoader.switchItem call so that it can be replayed as a
 * two-argument function. Invoking it uses the first argument as the Composer and ignores the
 * second.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SwitchLambda extends Lambda implements Function2 {
    /**
     * Unlike changedFlags, this is passed to switchItem untouched on every replay.
     */
    public final int changedFlagsHigh;
    public final Styles colors;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Shape shape;
    public final int changedFlags;
    public final boolean selected;

    public SwitchLambda(boolean selected, Function1 onSelect, Styles colors, boolean enabled, Shape shape, int changedFlags, int changedFlagsHigh) {
        super(2);
        this.selected = selected;
        this.onSelect = onSelect;
        this.colors = colors;
        this.enabled = enabled;
        this.shape = shape;
        this.changedFlags = changedFlags;
        this.changedFlagsHigh = changedFlagsHigh;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Sets the lowest bit before handing the word to updateChangedFlags; the field stays
        // unchanged for later calls.
        int flags = TraceHelper.updateChangedFlags(this.changedFlags | 1);
        MetadataLoader.switchItem(this.selected, this.onSelect, this.colors, this.enabled, this.shape, composer, flags, this.changedFlagsHigh);
        return Unit.INSTANCE;
    }
}
