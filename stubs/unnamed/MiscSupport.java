// Stand-in for Compose's ComposableLambdaImpl / rememberComposableLambda (runtime): rememberComposableLambda plus Guava's checkNonNegative (merged statics).
package unnamed;

public class MiscSupport {
    public static ComposableContent rememberComposable(int key, Object block, UiComposer composer) {
        return ComposableLambdas.remember(key, block, composer);
    }

    public static int checkNonNegative(String name, int value) {
        if (value < 0) throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        return value;
    }
}
