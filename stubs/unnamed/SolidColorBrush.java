// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): SolidColor brush
package unnamed;

public class SolidColorBrush {
    public final long color;

    public SolidColorBrush(long color) {
        this.color = color;
    }
}
