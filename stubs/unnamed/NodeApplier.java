// Stand-in for Compose's composer internals (runtime): Applier (the node tree an operation changes).
package unnamed;

public class NodeApplier {
}
