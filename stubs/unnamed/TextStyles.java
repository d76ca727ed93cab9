// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): Typography, under both sets of field names.
package unnamed;

public class TextStyles {
    public final TextAppearance headerStyle = new TextAppearance(ColorUtils.UNSPECIFIED, 28f, 700);
    public final TextAppearance subtitleStyle = new TextAppearance(ColorUtils.UNSPECIFIED, 16f, 400);
    public final TextAppearance sectionTitleStyle = new TextAppearance(ColorUtils.UNSPECIFIED, 20f, 600);
    public final TextAppearance captionStyle = new TextAppearance(ColorUtils.UNSPECIFIED, 12f, 400);
    public final TextAppearance buttonStyle = new TextAppearance(ColorUtils.UNSPECIFIED, 14f, 500);
    public final TextAppearance heading = sectionTitleStyle;
    public final TextAppearance label = buttonStyle;
    public final TextAppearance caption = captionStyle;
    public final TextAppearance bodyLarge = subtitleStyle;
}
