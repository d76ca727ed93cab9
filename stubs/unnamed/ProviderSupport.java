// Stand-in for Compose's CompositionLocals (runtime)
package unnamed;

import kotlin.jvm.functions.Function2;

public class ProviderSupport {
    // BorderStroke(width, SolidColor(color))
    public static BorderSpec borderStroke(float width, long color) {
        return new BorderSpec(width, color);
    }

    // CompositionLocalProvider(values, content)
    public static void provideValues(ProvidedEntry[] values, Function2 content, UiComposer composer, int changed) {
        composer.startProviders(values);
        content.invoke(composer, changed >> 3 & 14);
        composer.endProviders();
    }
}
