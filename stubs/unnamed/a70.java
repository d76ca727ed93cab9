// Stand-in for Compose's ComposableLambdaImpl / rememberComposableLambda (runtime)
package unnamed;

public class a70 {
    public static zx H(int key, Object block, UiComposer composer) {
        return ComposableLambdas.remember(key, block, composer);
    }
}
