// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class IconPathBuilder extends VectorPathBuilder {
    public IconPathBuilder(int unused) {
        super(unused);
    }
}
