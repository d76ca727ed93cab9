// Stand-in for Compose's snapshot state (runtime State/MutableState): mutableStateOf / mutableIntStateOf / mutableFloatStateOf: one class for all the names.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class MutableValueState implements MutableValue, StateFlowHolder, ObservableValue, IntValue, MutableFloatValue {
    Object value;
    final MutationPolicy policy;
    final LinkedHashSet<UiComposer> readers = new LinkedHashSet<>();

    public MutableValueState(Object value, MutationPolicy policy) {
        this.value = value;
        this.policy = policy;
    }

    public MutableValueState(Object value) {
        this(value, EqualityPolicies.STRUCTURAL);
    }

    @Override
    public synchronized Object getValue() {
        UiComposer c = UiComposer.composing();
        if (c != null) readers.add(c);
        return value;
    }

    /**
     * Compose puts a write into the current snapshot, and other code sees it only once that
     * snapshot is applied. Here the new value is visible everywhere at once, and the composers
     * that read it are invalidated directly.
     */
    @Override
    public void setValue(Object newValue) {
        ArrayList<UiComposer> toInvalidate;
        synchronized (this) {
            if (policy.equivalent(value, newValue)) return;
            value = newValue;
            toInvalidate = new ArrayList<>(readers);
            readers.clear();
        }
        for (UiComposer c : toInvalidate) c.invalidate();
        SnapshotWrites.notifyWrite();
    }

    @Override
    public int intValue() {
        return ((Number) getValue()).intValue();
    }

    @Override
    public void setIntValue(int v) {
        setValue(v);
    }

    public int getIntValue() {
        return intValue();
    }

    @Override
    public float floatValue() {
        return ((Number) getValue()).floatValue();
    }

    @Override
    public void setFloatValue(float v) {
        setValue(v);
    }

    public float getFloatValue() {
        return floatValue();
    }

    @Override
    public String toString() {
        return "MutableState(value=" + value + ")";
    }
}
