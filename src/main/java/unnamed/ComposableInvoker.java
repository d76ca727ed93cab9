/*
 * Holds every argument of one ButtonKt.render call and replays that call when invoked. The first
 * argument must be a UiComposer, and the second argument is not read. The changed flags come from
 * a fixed constant rather than from the caller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ComposableInvoker extends Lambda implements Function2 {
   public final Function0 content;
   public final UiModifier modifier;
   public final long containerColor;
   public final long borderColor;
   public final InteractionTracker interactionSource;
   public final float elevation;
   public final BorderSpec border;
   public final long contentColor;
   public final Function2 leadingContent;
   public final ShapeSpec shape;
   public final Function2 trailingContent;
   public final TypographySpec typography;

   public ComposableInvoker(Function0 content, UiModifier modifier, ShapeSpec shape, float elevation, BorderSpec border, long containerColor, long contentColor, long borderColor, Function2 leadingContent, Function2 trailingContent, InteractionTracker interactionSource, TypographySpec typography, int flags) {
      // Arity 2 matches the Function2 interface that callers use to invoke this object.
      super(2);
      this.content = content;
      this.modifier = modifier;
      this.shape = shape;
      this.elevation = elevation;
      this.border = border;
      this.containerColor = containerColor;
      this.contentColor = contentColor;
      this.borderColor = borderColor;
      this.leadingContent = leadingContent;
      this.trailingContent = trailingContent;
      this.interactionSource = interactionSource;
      this.typography = typography;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      UiComposer composer = (UiComposer)p1;
      // The flags passed to render come from this constant alone, so any change state the caller
      // passes in p2 is dropped.
      int changed = TraceHelper.updateChangedFlags(1769479);
      ButtonKt.render(this.content, this.modifier, this.shape, this.elevation, this.border, this.containerColor, this.contentColor, this.borderColor, this.leadingContent, this.trailingContent, this.interactionSource, this.typography, composer, changed);
      // Kotlin function types must return an object, so Unit stands in for "no result".
      return Unit.INSTANCE;
   }
}
