// Stand-in for Compose's snapshot state (runtime State/MutableState)
package unnamed;

public interface ReadableState {
    Object getValue();
}
