// Stand-in for Compose's snapshot state (runtime State/MutableState)
package unnamed;

public interface MutableFloatValue extends WritableState {
    float floatValue();

    void setFloatValue(float value);
}
