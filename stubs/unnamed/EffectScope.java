// Stand-in for Compose's effect types (runtime)
package unnamed;

public class EffectScope {
    public static final EffectScope INSTANCE = new EffectScope();
}
