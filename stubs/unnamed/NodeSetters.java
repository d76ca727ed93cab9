// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class NodeSetters {
    public static final NodeConstructor constructor = new NodeConstructor();
    public static final NodeSetter setMeasurePolicy = new NodeSetterImpl(0);
    public static final NodeSetter setLocalMap = new NodeSetterImpl(1);
    public static final KeyHashSetter setCompositeKeyHash = new KeyHashSetter();
    public static final NodeSetter setKeyHash = setCompositeKeyHash;
    public static final NodeSetter setModifier = new NodeSetterImpl(3);
    public static final NodeSetter setLocals = setLocalMap;

    public static NodeConstructor constructorFactory() {
        return constructor;
    }

    public static NodeSetter measurePolicySetter() {
        return setMeasurePolicy;
    }

    public static NodeSetter localMapSetter() {
        return setLocalMap;
    }

    public static NodeSetter keyHashSetter() {
        return setKeyHash;
    }

    public static NodeSetter modifierSetter() {
        return setModifier;
    }
}
