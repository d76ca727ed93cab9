/*
 * Stores the arguments of one LabelContent.render call and replays that call each time it is
 * invoked as a two-argument function with a RenderContext first, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function2 {
   public final String text;
   public final String hint;
   public final StyleSpec startStyle;
   public final StyleSpec endStyle;
   public final long start;
   public final long end;
   public final int flags;

   public ActionInvoker(String text, String hint, StyleSpec startStyle, StyleSpec endStyle, long start, long end, int flags) {
      this.text = text;
      this.hint = hint;
      this.startStyle = startStyle;
      this.endStyle = endStyle;
      this.start = start;
      this.end = end;
      this.flags = flags;
   }

   @Override
   public Object invoke(Object context, Object changed) {
      RenderContext renderContext = (RenderContext)context;
      LabelContent.render(this.text, this.hint, this.startStyle, this.endStyle, this.start, this.end, renderContext, ChangedFlags.update(this.flags | 1));
      return Unit.INSTANCE;
   }
}
