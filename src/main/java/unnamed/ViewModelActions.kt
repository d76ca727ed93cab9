/*
 * Turns LinkDownloader operations into plain function objects that the screens can hold and call.
 * Three FunctionReferenceImpl subclasses bind to a view model; each instance is fixed to one
 * method by its index, so one class serves many references. The other action classes capture a
 * view model, a launcher or a context, plus a kind that chooses what a click does.
 * RemoveItemsLambda is a DataStore edit block: create copies it with the preferences, and
 * invokeSuspend writes the tracked download map back without the removed ids.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.rjnsdev.linklift.app.QualityPreset
import com.rjnsdev.linklift.app.ui.YouTubeAuthActivity
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound one-argument references to LinkDownloader methods, chosen by index. */
class ArityFunctionRef(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, unused: Int,
    @JvmField val index: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * The argument is cast to the chosen method's type, so a wrong argument type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val vm = boundReceiver as LinkDownloader
        // Any index not listed, including values outside 3..13, goes to toggleCarouselItem.
        when (index) {
            3 -> vm.onUrlChanged(p1 as String)
            4 -> vm.toggleBatchEntry(p1 as Int)
            5 -> vm.removeTrackedDownloads(p1 as Set<*>)
            6 -> vm.regenerateTrackedDownload(p1 as String)
            7 -> vm.cancelDownload(p1 as Long)
            8 -> vm.updateWifiOnly(p1 as Boolean)
            9 -> vm.updateCompletionNotifications(p1 as Boolean)
            10 -> vm.updatePreferredQuality(p1 as QualityPreset)
            11 -> vm.setAudioOnlyFilter(p1 as Boolean)
            12 -> vm.selectPreviewItem(p1 as Int)
            else -> vm.toggleCarouselItem(p1 as Int)
        }
        return Unit
    }
}

/** Bound no-argument references to LinkDownloader methods, chosen by index. */
class ReceiverFunctionRef(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, unused: Int,
    @JvmField val index: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        val vm = boundReceiver as LinkDownloader
        // Any index not listed goes to dismissYouTubeAuthPrompt.
        when (index) {
            2 -> vm.selectAllCarouselItems()
            3 -> vm.clearCarouselSelection()
            4 -> vm.selectAllBatchEntries()
            5 -> vm.clearBatchSelection()
            6 -> vm.analyzeLink()
            7 -> vm.clearYouTubeCookies()
            8 -> vm.cancelAnalysis()
            else -> vm.dismissYouTubeAuthPrompt()
        }
        return Unit
    }
}

/** The bound reference LinkDownloader::selectFormat. */
class TwoArgFunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, unused: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    /**
     * The first argument is the format index and the second its label, in the order the Preview
     * rows pass them.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        (boundReceiver as LinkDownloader).selectFormat(p1 as Int, p2 as String)
        return Unit
    }
}

/** Preview/batch buttons: 0 = download the selection, 1 = back from Preview, 2 = back from the batch list. */
class CallbackAction(@JvmField val onCancel: Function0<*>, @JvmField val vm: LinkDownloader, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Every kind other than 0 means back: the view model returns home first, then the caller's
        // cancel callback runs.
        if (kind == 0) {
            vm.downloadSelection()
        } else {
            vm.goHome()
            onCancel.invoke()
        }
        return Unit
    }
}

/** 0 = "Open Settings" on the sign-in prompt, 2 = reload the tracked list. */
class ScreenAction(@JvmField val vm: LinkDownloader, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Dismisses the prompt before switching to Settings; any other kind only reloads.
        if (kind == 0) {
            vm.dismissYouTubeAuthPrompt()
            vm.openDestination(Destination.Settings)
        } else {
            vm.refreshNow()
        }
        return Unit
    }
}

/** "Sign In" on the prompt: ActionRunner kind 3 (dismiss, then launch YouTubeAuthActivity). */
class ContextAction(host: Any?, launcher: Any?, context: Any?, kind: Int) : ActionRunner(host, launcher, context, kind)

/** Batch list "Download selected". */
class ViewStateAction(@JvmField val vm: LinkDownloader, @JvmField val holder: Any?, @JvmField val kind: Int) : () -> Any? {
    /**
     * The holder and kind are not read here; every call downloads the batch.
     */
    override fun invoke(): Any? {
        vm.downloadBatch()
        return Unit
    }
}

/** Settings buttons: 7 = "Sign In" (launcher, context), 8 = "Save" (settings repository, view model). */
class CapturedAction(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : () -> Any? {
    override fun invoke(): Any? {
        // Kind 7 launches the sign-in activity; any other kind runs the save path.
        if (kind == 7) {
            (first as ActivityLauncher).launch(Intent(second as Context, YouTubeAuthActivity::class.java))
        } else {
            // Completion notifications need the notification permission.
            val vm = second as LinkDownloader
            // The permission is requested only when the current state has completion notifications
            // on.
            if (vm.uiState.value.settings.completionNotifications) (first as SettingsRepository).requestNotificationPermission()
            vm.refreshCookieStatus("Settings saved.")
        }
        return Unit
    }
}

/** Settings "Import cookies file": opens the file picker (its Uri goes to UriDispatcher mode 1). */
class StoreAction(@JvmField val kind: Int, @JvmField val launcher: Any?) : () -> Any? {
    override fun invoke(): Any? {
        (launcher as ActivityLauncher).launch("*/*")
        return Unit
    }
}

/** DataStore edit{} of removeTrackedDownloads: forgets the given ids (SuspendLambdaTask kind 7). */
class RemoveItemsLambda(
    @JvmField val items: Set<*>,
    @JvmField val vm: LinkDownloader,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : SuspendLambdaBase(2, completion), (Any?, Any?) -> Any? {
    @JvmField
    var prefs: Any? = null

    /**
     * Each run gets a fresh copy holding the preferences, so prefs is never shared between edits.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> =
        RemoveItemsLambda(items, vm, completion, kind).also { it.prefs = value }

    override fun invokeSuspend(result: Any?): Any? {
        // If the resumed result is a failure, it is thrown here before anything is written.
        ResultUtil.throwOnFailure(result)
        val preferences = prefs as MutablePreferences
        val map = LinkDownloader.buildMap(vm, preferences[Keys.downloadSourceUrls] as String?)
        // Ids are cast to Long; ids that are not in the map are ignored, and everything else is
        // written back unchanged.
        LinkDownloader.writeSources(preferences, map - items.map { it as Long }.toSet())
        return Unit
    }

    /**
     * Binds p1 as the preferences and runs the body at once with Unit as the resume value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>?, p1) as RemoveItemsLambda).invokeSuspend(Unit)
}
