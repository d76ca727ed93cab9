package unnamed;

/**
 * Supplies a StateFlowCollector on demand through a single get method.
 */
public interface ValueProvider {
    StateFlowCollector get();
}
