/*
 * Captures every argument of one ComposeUtils.ButtonSurface call so the same call can be replayed
 * later with only a composer supplied.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Invoked as a two-argument function, but only the first argument, the composer, is read; the
 * second is ignored.
 */
public final class ContentSlotLambda extends Lambda implements Function2 {
    public final Function0 action;
    public final UiModifier modifier;
    public final boolean enabled;
    public final ShapeSpec shape;
    public final ButtonColors colors;
    public final ElevationSpec style;
    public final BorderSpec border;
    public final PaddingValues padding;
    public final Function3 content;
    public final int changed;
    public final int defaults;

    public ContentSlotLambda(Function0 action, UiModifier modifier, boolean enabled, ShapeSpec shape, ButtonColors colors, ElevationSpec style, BorderSpec border, PaddingValues padding, Function3 content, int changed, int defaults) {
        super(2);
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.style = style;
        this.border = border;
        this.padding = padding;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // Sets the low bit of the captured changed flags, then passes them through
        // TraceHelper.updateChangedFlags before reuse.
        int s = TraceHelper.updateChangedFlags(this.changed | 1);
        // The defaults mask goes through unchanged, so the replayed call sees the same defaulted
        // parameters as the captured one.
        ComposeUtils.ButtonSurface(this.action, this.modifier, this.enabled, this.shape, this.colors, this.style, this.border, this.padding, this.content, composer, s, this.defaults);
        return Unit.INSTANCE;
    }
}
