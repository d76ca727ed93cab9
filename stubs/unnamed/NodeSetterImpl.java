// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class NodeSetterImpl implements NodeSetter {
    final int kind;

    NodeSetterImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object node, Object value) {
        UiNode n = (UiNode) node;
        switch (kind) {
            case 0:
                n.policy = value;
                // Compose's measure-policy setter only stores the policy. Renaming the node's kind
                // after that policy happens only in this stub.
                if ("Layout".equals(n.kind) && value instanceof LayoutPolicy) n.kind = ((LayoutPolicy) value).kind;
                break;
            case 1:
                n.locals = value;
                break;
            case 2:
                n.keyHash = (Integer) value;
                break;
            default:
                n.setModifier((UiModifier) value);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
