/*
 * Holds a single static composition local whose default comes from NodeSetters.constructor.
 */
package unnamed;

public abstract class GlobalsHolder {
    public static final StaticProvidableCompositionLocal defaultInstance = new StaticProvidableCompositionLocal(NodeSetters.constructor);
}
