package unnamed

import android.content.Context
import kotlinx.coroutines.Job
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The DataStore keys of the settings and the tracked downloads (declared in ComposeUtils). */
object Keys {
    val wifiOnly: PreferenceKey get() = ComposeUtils.wifiOnlyKey
    val completionNotifications: PreferenceKey get() = ComposeUtils.completionNotificationsKey
    val preferredQuality: PreferenceKey get() = ComposeUtils.preferredQualityKey
    val downloadIds: PreferenceKey get() = ComposeUtils.downloadIdsKey
    val downloadSourceUrls: PreferenceKey get() = ComposeUtils.downloadSourceUrlsKey
}

object SharedHelpers {
    @JvmField
    val JOB_KEY: CoroutineContext.Key<*> = Job

    /** The YouTube session cookies saved by the sign-in screen. */
    @JvmStatic
    fun trackedFile(context: Context): File = File(context.filesDir, "youtube_cookies.txt")
}

/** Reads of settings for code outside the view model (the merge service). */
object SettingsStore {
    @JvmStatic
    fun completionNotifications(context: Context): Boolean =
        DataStoreAccess.storeOf(context).snapshot()[Keys.completionNotifications] as Boolean? ?: true
}

/** Continuation frame of SettingsFlowCollector.emit. */
class SettingsEmitFrame(@JvmField val collector: SettingsFlowCollector, completion: Continuation<Any?>?) : ContinuationBase(completion) {
    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    /**
     * The resumed result is stored here for emit to read from the frame.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks this frame as resumed, so emit can tell the call apart from a
        // fresh one.
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}

/** The source-map kind's frame has the same shape: one class. */
typealias SourcesEmitFrame = SettingsEmitFrame
