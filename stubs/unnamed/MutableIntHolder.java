// Stand-in for Compose's snapshot state (runtime State/MutableState): mutableIntStateOf(Int)
package unnamed;

public class MutableIntHolder extends MutableValueState {
    public MutableIntHolder(int value) {
        super(value);
    }
}
