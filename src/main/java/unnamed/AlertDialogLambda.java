/*
 * A two-argument Kotlin lambda that holds every argument of a dialog render call and replays that
 * call when invoked. The composer arrives as the first argument, and the second argument is
 * ignored. A kind of 0 renders through DialogContent.render, and any other kind renders through
 * AlertContent.render. Both paths set bit 0 of the saved changed mask before passing it through
 * TraceHelper.updateChangedFlags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AlertDialogLambda extends Lambda implements Function2 {
    /**
     * Picks the render target in invoke: 0 selects DialogContent, and any other value selects
     * AlertContent.
     */
    public final int kind;
    public final Function0 content;
    public final ContentBlock contentProvider;
    public final DialogState state;
    public final Function2 firstFunction;
    public final Function2 secondFunction;
    public final Function2 thirdFunction;
    public final Function2 fourthFunction;
    public final ModifierChain modifier;
    public final long valueA;
    public final long valueB;
    public final long valueC;
    public final long valueD;
    public final DialogSettings settings;
    /**
     * Change bitmasks from the captured call. Only changed gets bit 0 forced on when the call is
     * replayed.
     */
    public final int changed;
    public final int changed2;

    public AlertDialogLambda(Function0 content, ContentBlock contentProvider, DialogState state, Function2 firstFunction, Function2 secondFunction, Function2 thirdFunction, Function2 fourthFunction, ModifierChain modifier, long valueA, long valueB, long valueC, long valueD, DialogSettings settings, int changed, int changed2, int kind) {
        // Arity 2 matches the two parameters of Function2.invoke.
        super(2);
        this.kind = kind;
        this.content = content;
        this.contentProvider = contentProvider;
        this.state = state;
        this.firstFunction = firstFunction;
        this.secondFunction = secondFunction;
        this.thirdFunction = thirdFunction;
        this.fourthFunction = fourthFunction;
        this.modifier = modifier;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
        this.settings = settings;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object c, Object v) {
        int previousChanged = this.changed;
        switch (this.kind) {
            case 0: {
                ComposerScope composer = (ComposerScope) c;
                // For example, a saved changed value of 6 becomes 7 before updateChangedFlags sees
                // it.
                int changedValue = TraceHelper.updateChangedFlags(previousChanged | 1);
                // Only this path runs changed2 through updateChangedFlags. The default path passes
                // it on as stored.
                int changed2Value = TraceHelper.updateChangedFlags(this.changed2);
                DialogContent.render(this.content, this.contentProvider, this.state, this.firstFunction, this.secondFunction, this.thirdFunction, this.fourthFunction, this.modifier, this.valueA, this.valueB, this.valueC, this.valueD, this.settings, composer, changedValue, changed2Value);
                return Unit.INSTANCE;
            }
            default: {
                ComposerScope composer = (ComposerScope) c;
                int changedValue = TraceHelper.updateChangedFlags(previousChanged | 1);
                AlertContent.render(this.content, this.contentProvider, this.state, this.firstFunction, this.secondFunction, this.thirdFunction, this.fourthFunction, this.modifier, this.valueA, this.valueB, this.valueC, this.valueD, this.settings, composer, changedValue, this.changed2);
                return Unit.INSTANCE;
            }
        }
    }

}
