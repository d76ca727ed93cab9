// Stand-in for Compose's ColorSpace (ui graphics colorspace): its name and id.
package unnamed;

public class Layer {
    public final String name;
    public final int index;

    public Layer(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
