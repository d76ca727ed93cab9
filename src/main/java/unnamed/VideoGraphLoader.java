/*
 * Loads a video graph factory class by name through reflection, passes it this loader's
 * GraphFactory, and calls loadGraph on the result.
 */
package unnamed;

public final class VideoGraphLoader {
    public final GraphFactory graphFactory = new GraphFactory();

    public final void loadGraph() {
        VideoGraphLoader loader;
        try {
            loader = (VideoGraphLoader) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory")
                    .getConstructor(GraphFactory.class).newInstance(this.graphFactory);
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or constructor, is wrapped as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        loader.loadGraph();
    }
}
