// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class FillBrush extends SolidColorBrush {
    public FillBrush(long color) {
        super(color);
    }
}
