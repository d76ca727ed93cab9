// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class TextComponent {
    public static void text(String text, Object modifier, long color, long fontSize, Object fontStyle, long letterSpacing,
            Object textDecoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            kotlin.jvm.functions.Function1 onTextLayout, TextStyleSpec style, UiComposer composer, int changed,
            int changed1, int defaults) {
        // Unlike material3 Text, lays out and draws nothing; TextElement.show only records a node.
        TextElement.show(text, modifier, color, fontSize, fontStyle, letterSpacing, textDecoration, lineHeight, overflow,
                softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }
}
