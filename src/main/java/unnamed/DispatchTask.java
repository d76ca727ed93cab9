/*
 * A disposal action whose kind decides what dispose tears down on the target. It can clear a held
 * reference, empty a cache, restore system bars on windows, unregister a launcher, detach a view,
 * dismiss a dialog with its composition, or run a callback. Kinds 0 through 9 each cast the target
 * to a different type, so kind and target must match at construction or dispose throws
 * ClassCastException. Any other kind releases a ResourceHandle.
 */
package unnamed;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.rjnsdev.linklift.app.R;

import java.util.Iterator;
import java.util.List;

public final class DispatchTask implements DisposeAction {
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        Object obj = this.target;
        int index = 0;
        switch (this.kind) {
            case 6:
                ((StateHolder) obj).current = null;
                return;
            case 7:
                ItemCache cache = (ItemCache) obj;
                // The count is read once, so removeLast runs once for each item present on entry.
                // For example, 3 items give 3 calls.
                int count = cache.items.size();
                while (index < count) {
                    cache.removeLast();
                    index++;
                }
                return;
            case 8:
                List list = (List) obj;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Window window = (Window) it.next();
                    // Clears the fullscreen flag first. Then it picks an insets controller by SDK
                    // level (API 35 and up, 30 and up, 26 and up, or older) and asks it to restore
                    // the system bars.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ImeController imeController = new ImeController(window.getDecorView());
                    int sdk = Build.VERSION.SDK_INT;
                    (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new InsetsControllerApi35(window, imeController, 1) : sdk >= Build.VERSION_CODES.R ? new InsetsControllerImpl(window, imeController, 1) : sdk >= Build.VERSION_CODES.O ? new InsetsControllerApi26(window, imeController, 0) : new InsetsControllerImpl(window, imeController, 0)).restoreSystemBars();
                }
                return;
            case 5:
                ((NodeHolder) obj).current = null;
                return;
            case 4:
                ((OffsetListener) obj).onDispose();
                return;
            case 0:
                ResultLauncher launcher = ((LauncherHolder) obj).launcher;
                // A launcher that was never set raises an illegal-state error instead of being
                // unregistered.
                if (launcher != null) {
                    launcher.registry.unregister(launcher.key);
                    return;
                } else {
                    Errors.illegalState("Launcher has not been initialized");
                    return;
                }
            case 3:
                BackHost viewWrapper = (BackHost) obj;
                // The composition is disposed and the lifecycle-owner tag is cleared before the
                // view is removed synchronously from the window manager.
                viewWrapper.disposeComposition();
                viewWrapper.setTag(R.id.view_tree_lifecycle_owner, null);
                viewWrapper.windowManager.removeViewImmediate(viewWrapper);
                return;
            case 2:
                DialogWrapper dialog = (DialogWrapper) obj;
                // Dismisses before disposing the composition, in the same order as kind 9.
                dialog.dismiss();
                dialog.composition.dispose();
                return;
            case 9:
                SheetDialogWrapper sheetDialog = (SheetDialogWrapper) obj;
                sheetDialog.dismiss();
                sheetDialog.composition.dispose();
                return;
            case 1:
                ((DisposeCallback) obj).callback.invoke();
                return;
            default:
                ((ResourceHandle) obj).release();
                return;
        }
    }
}
