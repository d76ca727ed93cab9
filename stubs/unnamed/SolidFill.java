// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class SolidFill extends SolidColorBrush {
    public SolidFill(long color) {
        super(color);
    }
}
