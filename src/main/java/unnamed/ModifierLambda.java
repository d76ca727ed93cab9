/*
 * Captures every argument of a TraceHelper.modifierContent call so that the call can be replayed
 * later as a two-argument function. When invoked, it casts the first argument to Composer, ignores
 * the second, and passes all captured values back unchanged together with a recomputed flag word.
 * It returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ModifierLambda extends Lambda implements Function2 {
    /**
     * Before each replay the lowest bit is OR-ed in and the result passed through
     * TraceHelper.updateChangedFlags; the stored value itself stays the same.
     */
    public final int changedFlags;
    public final Function0 onClick;
    public final Function2 content;
    public final boolean enabled;
    public final boolean singleLine;
    public final ModifierState state;
    public final Tint tint;
    public final Styles textStyle;
    public final Modifier modifier;
    public final boolean visible;

    public ModifierLambda(ModifierState modifierState, boolean enabled, Function0 onClick, Tint tint, Styles textStyle, boolean singleLine, Function2 content, boolean visible, Modifier modifier, int changedFlags) {
        super(2);
        this.state = modifierState;
        this.enabled = enabled;
        this.onClick = onClick;
        this.tint = tint;
        this.textStyle = textStyle;
        this.singleLine = singleLine;
        this.content = content;
        this.visible = visible;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Arguments go back in the order the constructor received them, with the composer and the
        // updated flags appended at the end.
        TraceHelper.modifierContent(this.state, this.enabled, this.onClick, this.tint, this.textStyle, this.singleLine, this.content, this.visible, this.modifier, composer, TraceHelper.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
