// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): BiasAlignment's bias.
package unnamed;

public class BiasValue {
    public final float bias;

    public BiasValue(float bias) {
        this.bias = bias;
    }
}
