package unnamed

import android.Manifest
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** What the sign-in prompt closes before the sign-in activity starts (the view model). */
interface DismissibleHost {
    fun dismiss()
}

/** Hands on the notification-permission launcher (RequestPermission) to the settings. */
class SettingsRepository(private val launcher: ActivityLauncher) {
    fun requestNotificationPermission() = launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
}

/** The picked cookies file (UriDispatcher mode 1): copied to filesDir/youtube_cookies.txt, then handled as a sign-in. */
class UriTask(val viewModel: LinkDownloader, val uri: Uri, completion: Continuation<*>?, val kind: Int) :
    Function2<Any?, Any?, Any?> {

    /** Launched as a suspend lambda: (scope, continuation). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (this::run as suspend () -> Unit).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    private suspend fun run() {
        val context = viewModel.context
        withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)!!.use { input ->
                File(context.filesDir, "youtube_cookies.txt").outputStream().use { input.copyTo(it) }
            }
        }
        viewModel.onResultOk()
    }
}
