// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class ColorValues {
    public static final long iconFill = ColorValue.BLACK;
    public static final long titleColor = ColorUtils.color(0xFF1C1B1FL);
}
