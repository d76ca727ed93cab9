// Stand-in for Compose's ComposableLambdaImpl / rememberComposableLambda (runtime): rememberComposableLambda under its names.
package unnamed;

public class ComposableLambdas {
    public static zx remember(int key, Object block, UiComposer composer) {
        composer.startReplaceGroup(key);
        Object v = composer.rememberedValue();
        zx lambda;
        if (v == ComposerSlots.EMPTY) {
            lambda = new zx(block, true, key);
            composer.updateRememberedValue(lambda);
        } else {
            lambda = (zx) v;
            lambda.update(block);
        }
        composer.endReplaceGroup();
        return lambda;
    }
}
