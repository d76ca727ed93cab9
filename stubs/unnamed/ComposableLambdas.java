// Stand-in for Compose's ComposableLambdaImpl / rememberComposableLambda (runtime): rememberComposableLambda.
package unnamed;

public class ComposableLambdas {
    public static ComposableContent remember(int key, Object block, UiComposer composer) {
        composer.startReplaceGroup(key);
        Object v = composer.rememberedValue();
        ComposableContent lambda;
        if (v == ComposerSlots.EMPTY) {
            // This stub always builds a tracked lambda, while the library's
            // rememberComposableLambda takes tracked as an argument.
            lambda = new ComposableContent(block, true, key);
            composer.updateRememberedValue(lambda);
        } else {
            lambda = (ComposableContent) v;
            lambda.update(block);
        }
        composer.endReplaceGroup();
        return lambda;
    }
}
