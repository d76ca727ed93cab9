// Stand-in for Compose's snapshot state (runtime State/MutableState): A state that never changes.
package unnamed;

public class FixedBooleanState implements ReadableState {
    final boolean value;

    public FixedBooleanState(boolean value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
