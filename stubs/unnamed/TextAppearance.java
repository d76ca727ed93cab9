// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class TextAppearance extends TextStyleSpec {
    public TextAppearance(long color, float fontSize, int fontWeight) {
        super(color, fontSize, fontWeight);
    }
}
