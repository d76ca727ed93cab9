// Stand-in for Compose's static CompositionLocal holder (runtime), obfuscated: a local with a default factory.
package unnamed;

import kotlin.jvm.functions.Function0;

public class g00 extends LocalKey {
    public g00(Function0 defaultFactory) {
        super(null);
        this.defaultFactory = defaultFactory;
    }
}
