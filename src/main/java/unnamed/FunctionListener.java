/*
 * Adapts a Function1 into an EventNode by passing each received event straight to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FunctionListener extends NodeBase implements EventNode {
   public Function1 callback;

   @Override
   public final void onEvent(NodeEvent event) {
      this.callback.invoke(event);
   }
}
