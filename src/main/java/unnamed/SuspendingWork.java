/*
 * Continuation that stores the resumed result, sets the sign bit of label, and re-enters
 * WorkRunner.run with a null target and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class SuspendingWork extends ContinuationBase {
   public WorkTarget target;
   public Object result;
   public int label;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return WorkRunner.run((WorkTarget)null, this);
   }

   public SuspendingWork(Continuation completion) {
      super(completion);
   }
}
