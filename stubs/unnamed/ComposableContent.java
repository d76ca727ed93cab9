// Stand-in for Compose's ComposableLambdaImpl / rememberComposableLambda (runtime)
package unnamed;

public class ComposableContent extends ComposableBlock {
    public ComposableContent(Object block, boolean tracked, int key) {
        super(block, tracked, key);
    }
}
