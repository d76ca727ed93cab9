/*
 * Captures every argument of a screen.render call so the call can be run again later with the same
 * text-field settings, slots, styling and padding. Each invoke supplies only the composer; the
 * saved flags are adjusted and passed along with all captured values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ScreenContentLambda extends Lambda implements Function2 {
    public final ScreenComposable screen;
    public final String label;
    public final Function2 content;
    public final boolean enabled;
    public final boolean singleLine;
    public final TextStyleSpec textStyle;
    public final KeyboardSpec keyboard;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    public final ColorSpec colors;
    public final ShapeSpec shape;
    public final PaddingSpec padding;
    public final int changedFlags;

    public ScreenContentLambda(ScreenComposable screen, String label, Function2 content, boolean enabled,
            boolean singleLine, TextStyleSpec textStyle, KeyboardSpec keyboard, Function2 leadingContent,
            Function2 trailingContent, ColorSpec colors, ShapeSpec shape, PaddingSpec padding, int changedFlags) {
        // Arity 2 matches invoke's composer and changed-flags arguments.
        super(2);
        this.screen = screen;
        this.label = label;
        this.content = content;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.textStyle = textStyle;
        this.keyboard = keyboard;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.colors = colors;
        this.shape = shape;
        this.padding = padding;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeComposer composer = (ComposeComposer) composerArg;
        // changedArg is not read; 1 is ORed into the saved flags before ComposeFlags.update, so
        // saved flags 6 become 7.
        int flags = ComposeFlags.update(changedFlags | 1);
        screen.render(label, content, enabled, singleLine, textStyle, this.keyboard, leadingContent, trailingContent,
                colors, this.shape, padding, composer, flags);
        return Unit.INSTANCE;
    }
}
