// Stand-in for Compose's snapshot state (runtime State/MutableState): SnapshotMutationPolicy
package unnamed;

public interface MutationPolicy {
    boolean equivalent(Object a, Object b);
}
