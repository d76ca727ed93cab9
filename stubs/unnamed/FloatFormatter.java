// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): compositeKeyHash, float formatting, logging and an icon cache (merged statics).
package unnamed;

public class FloatFormatter {
    public static VectorIcon fastForward;

    public static int compositeKeyHash(UiComposer composer) {
        return composer.getCompositeKeyHash();
    }

    // One decimal place.
    public static String format(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) return String.valueOf(value);
        return String.format(java.util.Locale.ROOT, "%.1f", value);
    }

    public static void log(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        android.util.Log.e(tag, message, error);
    }
}
