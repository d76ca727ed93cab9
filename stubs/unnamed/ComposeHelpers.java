// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): compositeKeyHash plus the app's static caches (merged statics).
package unnamed;

public class ComposeHelpers {
    public static VectorIcon loginIcon;
    public static VectorIcon checkIcon;
    // Home's title card body (ScreenLambda 10).
    public static kotlin.jvm.functions.Function3 mainCardBody = SecondaryCards.header;

    public static int compositeKeyHash(UiComposer composer) {
        return composer.getCompositeKeyHash();
    }
}
