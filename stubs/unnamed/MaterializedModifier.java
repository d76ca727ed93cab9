// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): The modifier chain as put on the node.
package unnamed;

public final class MaterializedModifier implements UiModifier {
    final UiModifier chain;

    MaterializedModifier(UiModifier chain) {
        this.chain = chain;
    }

    @Override
    public void collect(java.util.List<UiModifier> out) {
        chain.collect(out);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaterializedModifier && ((MaterializedModifier) o).chain == chain;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(chain);
    }
}
