// Stand-in for Compose's snapshot state (runtime State/MutableState)
package unnamed;

public interface IntValue extends WritableState {
    int intValue();

    void setIntValue(int value);
}
