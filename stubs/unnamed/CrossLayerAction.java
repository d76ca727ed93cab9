// Stand-in for Compose's Connector between two colour spaces (ui graphics colorspace), through XYZ.
package unnamed;

public class CrossLayerAction {
    public final Layer source;
    public final Layer destination;
    public final int intent;

    public CrossLayerAction(Layer source, Layer destination, int intent) {
        this.source = source;
        this.destination = destination;
        this.intent = intent;
    }
}
