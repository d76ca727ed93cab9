/*
 * Suspension frame for SharedFlowImpl.execute, holding its label and saved locals between
 * suspensions. On resume it stores the result and calls execute again, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;
public final class ResumeContinuation extends ContinuationBase {
   public final SharedFlowImpl owner;
   public int label;
   public Object result;
   public SharedFlowImpl machine;
   public ChainLink chain;
   public WrappedState wrapper;
   public Job collector;

   public ResumeContinuation(SharedFlowImpl owner, Continuation callback) {
      super(callback);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the high bit of label lets execute tell a resumed call from a fresh one while
      // keeping the low bits as the resume point.
      this.label |= Integer.MIN_VALUE;
      return SharedFlowImpl.execute(this.owner, null, this);
   }
}
