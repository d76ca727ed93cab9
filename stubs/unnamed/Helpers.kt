// Stand-in for an R8-merged static helper bag: Intrinsics.areEqual, media3 Log.w, Coil's allocationByteCountCompat, lifecycle's LegacySavedStateHandleController.attachHandleIfNeeded.
package unnamed

import android.graphics.Bitmap
import android.util.Log

object Helpers {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?) = a == b

    @JvmStatic
    fun logWarning(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }

    /** Bitmap.allocationByteCountCompat (recycled bitmaps count 0). */
    @JvmStatic
    fun allocationByteCount(bitmap: Bitmap): Int = if (bitmap.isRecycled) 0 else bitmap.allocationByteCount

    /** The view model has no SavedStateHandle controller here: nothing to re-attach. */
    @JvmStatic
    fun attachSavedState(model: ViewModelBase, lifecycle: LifecycleHandle, registry: StoreHolder) {}
}
