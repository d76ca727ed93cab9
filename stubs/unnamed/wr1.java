// Stand-in for Compose's snapshot state (runtime State/MutableState)
package unnamed;

public interface wr1 extends WritableState {
}
