// Stand-in for Compose's composer internals (runtime): an operation's arguments.
package unnamed;

public class OperationArgs {
    final Object[] objects;

    public OperationArgs(Object... objects) {
        this.objects = objects;
    }

    public Object objectAt(int index) {
        return objects[index];
    }
}
