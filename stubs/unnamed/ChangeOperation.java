// Stand-in for Compose's composer internals (runtime): Operation, one entry of a change list (counts of int and object arguments).
package unnamed;

public abstract class ChangeOperation {
    public final int ints;
    public final int objects;
    public final int flags;

    public ChangeOperation(int ints, int objects, int flags) {
        this.ints = ints;
        this.objects = objects;
        this.flags = flags;
    }

    public abstract void run(OperationArgs args, NodeApplier applier, SlotEditor slots, RememberTracker rememberTracker,
            ErrorContext errorContext);
}
