// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class BaseColors {
    public static final long pathFill = ColorValues.iconFill;
    public static final long titleColor = ColorValues.titleColor;
}
