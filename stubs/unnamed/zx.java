// Stand-in for Compose's ComposableLambdaImpl / rememberComposableLambda (runtime): Obfuscated twin (ComposableLambdaImpl).
package unnamed;

public class zx extends ComposableContent {
    public zx(Object block, boolean tracked, int key) {
        super(block, tracked, key);
    }
}
