// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): material3 Text: a "Text" node with the text, its colour and style.
package unnamed;

public class TextElement {
    public static void show(String text, Object modifier, long color, long fontSize, Object fontStyle, long letterSpacing,
            Object textDecoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            kotlin.jvm.functions.Function1 onTextLayout, TextStyleSpec style, UiComposer composer, int changed,
            int changed1, int defaults) {
        UiNode node = composer.emit(new UiNode("Text", text));
        if (color == 0L || color == ColorUtils.UNSPECIFIED) {
            color = style != null && style.color != ColorUtils.UNSPECIFIED
                    ? style.color : ((ColorValue) composer.consume(ContentColorLocals.LOCAL)).value;
        }
        node.color = color;
        node.style = style;
        if (modifier instanceof UiModifier) node.setModifier((UiModifier) modifier);
    }
}
