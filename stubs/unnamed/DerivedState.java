// Stand-in for Compose's snapshot state (runtime State/MutableState): derivedStateOf(policy, calculation): recomputed on each read (the states it reads record the composition).
package unnamed;

import kotlin.jvm.functions.Function0;

public class DerivedState implements ObservableValue {
    final Function0 calculation;
    final MutationPolicy policy;

    public DerivedState(Function0 calculation, MutationPolicy policy) {
        this.calculation = calculation;
        this.policy = policy;
    }

    @Override
    public Object getValue() {
        return calculation.invoke();
    }
}
