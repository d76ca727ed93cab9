// Stand-in for Compose's Connector between a colour space and itself (ui graphics colorspace): the identity.
package unnamed;

public class SameLayerAction {
    public final Layer source;
    public final Layer destination;
    public final int intent;

    public SameLayerAction(Layer source, Layer destination, int intent) {
        this.source = source;
        this.destination = destination;
        this.intent = intent;
    }
}
