// Stand-in for Compose's snapshot state (runtime State/MutableState)
package unnamed;

public interface WritableState extends ReadableState {
    void setValue(Object value);
}
