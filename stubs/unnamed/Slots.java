// Stand-in helper for Compose slot calls: invokes a composable lambda with three arguments through a plain Java cast
// (a Kotlin cast to Function3 checks the arity, which a ComposableBlock, also a Function2, fails).
package unnamed;

import kotlin.jvm.functions.Function3;

public final class Slots {
    public static Object invoke3(Object f, Object p1, Object composer, Object changed) {
        return ((Function3) f).invoke(p1, composer, changed);
    }
}
