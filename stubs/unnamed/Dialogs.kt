// Stand-in for material3 AlertDialog, Compose Dialog/Popup/ModalBottomSheet windows and the SnackbarHost fade state.
@file:Suppress("UNCHECKED_CAST")
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout
import android.window.OnBackInvokedCallback
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A composable slot `@Composable () -> Unit`. */
open class ContentBlock(@JvmField val block: (UiComposer) -> Unit) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        block(composer as UiComposer)
        return Unit
    }
}

/** AlertDialog's modifier and shape parameters, as AlertDialogLambda passes them. */
class DialogState
class ModifierChain

/** DialogProperties. */
class DialogSettings

private fun slot(f: Function2<*, *, *>?, c: UiComposer) {
    (f as Function2<Any?, Any?, Any?>?)?.invoke(c, 0)
}

/** material3 AlertDialog: a "Dialog" node (dismissed through its onClick = onDismissRequest) holding AlertContent. */
object DialogContent {
    @JvmStatic
    fun render(
        onDismissRequest: Function0<*>?, confirmButton: ContentBlock?, modifier: DialogState?, dismissButton: Function2<*, *, *>?,
        icon: Function2<*, *, *>?, title: Function2<*, *, *>?, text: Function2<*, *, *>?, shape: ModifierChain?,
        containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: DialogSettings?,
        composer: ComposerScope, changed: Int, changed2: Int
    ) {
        composer.startRestartGroup(-2081346864)
        Widgets.node(composer, "Dialog", null, { n -> n.onDismiss = onDismissRequest }) { c ->
            AlertContent.render(
                onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape,
                containerColor, iconColor, titleColor, textColor, properties, c as ComposerScope, 0, 0
            )
        }
        composer.endRestartGroup()?.updateBlock = AlertDialogLambda(
            onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape,
            containerColor, iconColor, titleColor, textColor, properties, changed, changed2, 0
        )
    }
}

/** AlertDialogContent: icon, title, text, then the dismiss and confirm buttons. */
object AlertContent {
    @JvmStatic
    fun render(
        onDismissRequest: Function0<*>?, confirmButton: ContentBlock?, modifier: DialogState?, dismissButton: Function2<*, *, *>?,
        icon: Function2<*, *, *>?, title: Function2<*, *, *>?, text: Function2<*, *, *>?, shape: ModifierChain?,
        containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: DialogSettings?,
        composer: ComposerScope, changed: Int, changed2: Int
    ) {
        composer.startRestartGroup(1522575799)
        slot(icon, composer)
        slot(title, composer)
        slot(text, composer)
        slot(dismissButton, composer)
        slot(confirmButton, composer)
        composer.endRestartGroup()?.updateBlock = AlertDialogLambda(
            onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape,
            containerColor, iconColor, titleColor, textColor, properties, changed, changed2, 1
        )
    }
}

/** Compose Dialog's window (DialogWrapper) and ModalBottomSheet's window. */
open class DialogWrapper(context: Context) : Dialog(context) {
    @JvmField var composition: DisposableHandle = DisposableHandle { }
}

class SheetDialogWrapper(context: Context) : Dialog(context) {
    @JvmField var composition: DisposableHandle = DisposableHandle { }
}

/** Compose Popup's PopupLayout view. */
class BackHost(context: Context) : PopupLayout(context) {
    @JvmField val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    fun disposeComposition() {}
}

/** The popup's back callback. */
fun interface BackCallback : OnBackInvokedCallback

/** SnackbarData: what the host shows; dismiss() closes it. */
interface ContentState {
    fun dismiss()
}

/**
 * FadeInFadeOutState of SnackbarHost (current key, its items, the scope to invalidate), and the bring-into-view
 * request state SuspendLambdaTask kind 3 drives (running/requested flags, mutex, completion).
 */
class ContentController {
    @JvmField var current: Any? = null
    @JvmField val items = ArrayList<Any?>()
    @JvmField var scope: RestartScope? = null
    @JvmField var running = false
    @JvmField var requested = false
    @JvmField val mutex = MutationMutex()
    @JvmField val completion = RequestCompletion()
}

/** MutatorMutex.mutate(priority, block) with the continuation last. */
class MutationMutex {
    private val mutex = Mutex()
    /**
     * The priority is ignored and callers queue on the lock. Compose's MutatorMutex instead
     * cancels a running mutation whose priority is no higher.
     */
    fun mutate(priority: Any?, block: Any?, cont: kotlin.coroutines.Continuation<*>): Any? = SuspendBlocks.run(cont) {
        mutex.withLock { SuspendBlocks.call(block) }
    }
}

/** The pending bring-into-view request: confirm() on success, release(cause) when done. */
class RequestCompletion {
    fun confirm() {}
    fun release(cause: Throwable?) {}
}

/** Drops the items of a snackbar that is no longer current, then recomposes (FadeInFadeOut onAnimationFinished). */
class IndexedCallback(@JvmField val kind: Int, @JvmField val key: Any?, @JvmField val state: ContentController) : Function0<Any?> {
    override fun invoke(): Any? {
        if (key != state.current) {
            state.items.removeAll { it == key }
            state.scope?.invalidate()
        }
        return Unit
    }
}

/** Snackbar semantics: liveRegion = Polite, dismiss action calls key.dismiss(). */
class ContentStateSemantics(@JvmField val key: ContentState?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * No semantics are set here. The material3 snackbar sets liveRegion Polite and a dismiss
     * action.
     */
    override fun invoke(p1: Any?): Any? = Unit
}
