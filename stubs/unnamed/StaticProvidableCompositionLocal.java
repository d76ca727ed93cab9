// Stand-in for Compose's StaticProvidableCompositionLocal (runtime, staticCompositionLocalOf): a local with a default factory.
package unnamed;

import kotlin.jvm.functions.Function0;

public class StaticProvidableCompositionLocal extends LocalKey {
    public StaticProvidableCompositionLocal(Function0 defaultFactory) {
        super(null);
        this.defaultFactory = defaultFactory;
    }
}
