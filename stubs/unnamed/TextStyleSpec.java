// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): TextStyle (colour, size in sp, weight).
package unnamed;

public class TextStyleSpec {
    public final long color;
    public final float fontSize;
    public final int fontWeight;

    public TextStyleSpec(long color, float fontSize, int fontWeight) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
    }
}
