/*
 * Thin static wrappers over Android platform calls. They look up package info for the running app,
 * fetch a typed Parcelable, query accessibility nodes, and register or unregister back callbacks
 * on a host's dispatcher.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedDispatcher;

public abstract class CompatUtils {
    public static PackageInfo getInstalledPackageInfo(PackageManager manager, Context context) throws PackageManager.NameNotFoundException {
        // Flags of 0 ask for no extra package details. The call throws NameNotFoundException if
        // the package name cannot be resolved.
        return manager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    public static Object getParcelableCompat(String key, Bundle bundle) {
        // The typed overload returns null when the key is missing or the stored value is not a
        // ResultParcel.
        return bundle.getParcelable(key, ResultParcel.class);
    }

    public static String getUniqueIdCompat(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getUniqueId();
    }

    public static boolean isTextSelectableCompat(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.isTextSelectable();
    }

    public static final void registerBackCallback(BackHost host, BackCallback callback) {
        OnBackInvokedDispatcher dispatcher;
        // Does nothing when the callback is null or the host has no dispatcher. Overlay priority
        // puts the callback ahead of default-priority ones.
        if (callback != null && (dispatcher = host.findOnBackInvokedDispatcher()) != null) {
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
        }
    }

    public static final void unregisterBackCallback(BackHost host, BackCallback callback) {
        OnBackInvokedDispatcher dispatcher;
        // Uses the same null guards as registration, so unmatched calls are silently skipped.
        if (callback != null && (dispatcher = host.findOnBackInvokedDispatcher()) != null) {
            dispatcher.unregisterOnBackInvokedCallback(callback);
        }
    }
}
