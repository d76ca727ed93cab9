// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash)
package unnamed;

public class ChangedFlags {
    public static int update(int flags) {
        return TraceHelper.updateChangedFlags(flags);
    }
}
