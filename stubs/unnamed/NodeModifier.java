// Stand-in for Compose's modifier elements that carry behaviour (clickable, toggleable, semantics, padding...):
// when the chain is put on a node, each such element writes its handler/label onto the node.
package unnamed;

public interface NodeModifier extends UiModifier {
    void applyTo(UiNode node);
}
