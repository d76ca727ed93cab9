// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): Constructor = a Function0 making a layout node.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface c00 extends Function0 {
    // The layout-node constructor (GlobalsHolder).
    c00 r = NodeSetters.constructor;
}
