// Stand-in for Compose's setContent host (activity-compose ComponentActivity.setContent + ComposeView/Recomposer):
// composes the content into a root UiNode, composes again when a state it read is written or after each user action,
// prints the node tree as indented text and finds nodes by label to click or type into.
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

// ComposeUtils' name for the composer.
typealias GroupComposer = UiComposer

class ComposeHost(val activity: Activity?, private val content: Function2<UiComposer, Int, Any?>) {
    val composer: UiComposer = RenderContext()
    val root = UiNode("Root")
    private val job = SupervisorJob()
    private val scheduled = AtomicBoolean()
    private val handler = Handler(Looper.getMainLooper())

    init {
        composer.effectContext = Dispatchers.Main + job
        composer.invalidate = Runnable { schedule() }
        if (activity != null) composer.rootLocals = composer.rootLocals.plus(arrayOf(CompositionLocals.localContext.provides(activity)))
    }

    // Composes again on the main looper (coalesced).
    fun schedule() {
        // This posts to the main looper instead of waiting for the next frame as the Recomposer
        // does. Invalidations made before the post runs share one pass.
        if (scheduled.compareAndSet(false, true)) handler.post {
            scheduled.set(false)
            recompose()
        }
    }

    fun recompose() {
        composer.compose(root, content)
    }

    fun render(): String = root.render()

    fun find(label: String): UiNode? = root.find(label)

    // Clicks the deepest clickable node labelled `label` (or showing that text), then composes again.
    fun click(label: String) {
        val node = root.findClickable(label) ?: throw IllegalStateException("No clickable \"$label\" on screen:\n" + render())
        node.click()
        recompose()
    }

    // Types into the text field labelled `label` (its label, placeholder or value), or the n-th field when `label` is a number.
    fun type(label: String, text: String) {
        val fields = root.fields()
        val field = label.toIntOrNull()?.let { fields.getOrNull(it) }
            ?: fields.firstOrNull { it.matches(label) }
            ?: root.find(label)?.let { it.fields().firstOrNull() }
            ?: throw IllegalStateException("No text field \"$label\" on screen:\n" + render())
        field.onValueChange!!.invoke(text)
        recompose()
    }

    fun type(index: Int, text: String) = type(index.toString(), text)

    // Back: dismisses the dialog on top, else the activity handles it.
    fun back() {
        val dialog = root.findDismissible()
        if (dialog != null) dialog.onDismiss!!.invoke() else activity?.onBackPressed()
        recompose()
    }

    fun dispose() {
        job.cancel()
        composer.dispose()
        if (activity != null) hosts.remove(activity)
    }

    companion object {
        private val hosts = WeakHashMap<Activity, ComposeHost>()

        @JvmStatic
        var last: ComposeHost? = null
            private set

        // ComponentActivity.setContent { }: composes now, returns the host.
        @JvmStatic
        fun setContent(activity: Activity?, content: Function2<UiComposer, Int, Any?>): ComposeHost {
            // An earlier host is disposed outright, so its remembered state is lost. The library
            // instead gives the new content to the activity's existing ComposeView.
            if (activity != null) hosts.remove(activity)?.dispose()
            val host = ComposeHost(activity, content)
            if (activity != null) hosts[activity] = host
            activity?.window?.decorView // as setContentView, installs the window's decor before the first composition
            last = host
            host.recompose()
            return host
        }

        @JvmStatic
        fun current(activity: Activity): ComposeHost? = hosts[activity]
    }
}

/**
 * Emits one node: with [content] a container whose children [content] composes (kept across recompositions),
 * else a leaf. Handlers and flags are set on every composition. The host clicks it by its text, label or child text.
 */
fun UiComposer.emitNode(
    kind: String, text: String? = null, onClick: (() -> Unit)? = null, onValueChange: ((String) -> Unit)? = null,
    checked: Boolean? = null, enabled: Boolean = true, modifier: UiModifier? = null, label: String? = null,
    content: ((UiComposer) -> Unit)? = null
): UiNode {
    val node: UiNode
    if (content != null) {
        startNode()
        createOrUse { UiNode(kind) }
        node = currentNode()
    } else {
        node = emit(UiNode(kind))
    }
    node.kind = kind
    node.text = text
    node.label = label
    node.onClick = null
    node.onValueChange = null
    node.selected = checked
    if (modifier != null) node.setModifier(modifier)
    node.enabled = enabled
    if (onClick != null) node.onClick = if (enabled) onClick else null
    if (onValueChange != null) node.onValueChange = if (enabled) onValueChange else null
    if (content != null) {
        content(this)
        endNode()
    }
    return node
}
