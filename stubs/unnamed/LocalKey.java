// Stand-in for Compose's CompositionLocals (runtime)
package unnamed;

import kotlin.jvm.functions.Function0;

public class LocalKey {
    Object defaultValue;
    // Set by the owner of a value type that is built lazily.
    public Function0 defaultFactory;

    public LocalKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object defaultValue() {
        if (defaultValue == null && defaultFactory != null) defaultValue = defaultFactory.invoke();
        return defaultValue;
    }

    public ProvidedEntry provides(Object value) {
        return new ProvidedEntry(this, value);
    }
}
