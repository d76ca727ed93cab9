/*
 * A change operation whose run takes its single object argument as a Kotlin no-argument function
 * and appends it to the remember tracker's side-effect list instead of invoking it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InvokeCallbackAction extends ChangeOperation {
    /**
     * Shared instance passing 0, 1 and 1 to the ChangeOperation constructor; run reads exactly one
     * object argument, at index 0.
     */
    public static final InvokeCallbackAction INSTANCE = new InvokeCallbackAction(0, 1, 1);

    @Override // unnamed.ChangeOperation
    public final void run(OperationArgs args, NodeApplier applier, SlotEditor slots, RememberTracker rememberTracker, ErrorContext errorContext) {
        // Queue the callback as a side effect instead of running it now
        Function0 callback = (Function0) args.objectAt(0);
        rememberTracker.sideEffects.add(callback);
    }

    public InvokeCallbackAction(int intCount, int objectCount, int flags) {
        super(intCount, objectCount, flags);
    }
}
