// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): Updater.set: if inserting or the value changed, remember it and apply it to the node.
package unnamed;

import java.util.Objects;
import kotlin.jvm.functions.Function2;

public class NodeUpdater {
    public static void set(UiComposer composer, Object value, Function2 setter) {
        if (composer.inserting || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }
}
