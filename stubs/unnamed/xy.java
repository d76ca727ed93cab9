// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): Obfuscated twin: b = constructor, c = setModifier, d = setLocals, e = setMeasurePolicy, f = setCompositeKeyHash.
package unnamed;

public class xy {
    public static final NodeConstructor b = NodeSetters.constructor;
    public static final NodeSetter c = NodeSetters.setModifier;
    public static final NodeSetter d = NodeSetters.setLocalMap;
    public static final NodeSetter e = NodeSetters.setMeasurePolicy;
    public static final KeyHashSetter f = NodeSetters.setCompositeKeyHash;
}
