// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): updateChangedFlags, Updater.set and trace sections (merged statics).
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Forwards changed-flag math, node setters and trace sections, and emits a box node carrying its
 * click handler only when visible is true.
 */
public class TraceHelper {
    public static int updateChangedFlags(int flags) {
        int lowBits = flags & 0x12492492;
        int highBits = flags & 0x24924924;
        return (flags & -0x36db6db7) | (lowBits | (highBits >> 1)) | ((lowBits << 1) & highBits);
    }

    public static void set(UiComposer composer, Object value, Function2 setter) {
        NodeUpdater.set(composer, value, setter);
    }

    public static void beginSection(String name) {
        android.os.Trace.beginSection(name);
    }

    // ModifierLambda's restarted composable: a clickable box around `content`.
    public static void modifierContent(Object state, boolean enabled, Function0 onClick, Object tint, Object textStyle,
            boolean singleLine, Function2 content, boolean visible, Object modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(-1505383130);
        if (visible) {
            composer.startNode();
            composer.createOrUse(() -> new UiNode("Box"));
            UiNode node = composer.currentNode();
            node.enabled = enabled;
            node.onClick = enabled ? onClick : null;
            if (modifier instanceof UiModifier) node.setModifier((UiModifier) modifier);
            if (content != null) content.invoke(composer, 0);
            composer.endNode();
        }
        composer.endRestartGroup();
    }
}
