// Stand-in for Compose's ComposableLambdaImpl / rememberComposableLambda (runtime)
package unnamed;

public class Lambdas {
    public static ComposableContent composableLambda(int key, Object block, UiComposer composer) {
        return ComposableLambdas.remember(key, block, composer);
    }
}
