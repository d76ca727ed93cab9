// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

import kotlin.jvm.functions.Function2;

public class gt1 {
    public static void r(UiComposer composer, Object value, Function2 setter) {
        NodeUpdater.set(composer, value, setter);
    }

    public static int s(int flags) {
        return TraceHelper.updateChangedFlags(flags);
    }
}
