// Stand-in for Compose's snapshot state (runtime State/MutableState)
package unnamed;

public class StateFactory {
    public static MutableValueState mutableStateOf(Object value) {
        return new MutableValueState(value);
    }
}
