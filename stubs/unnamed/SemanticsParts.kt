// Stand-in for Compose ui semantics/content-capture pieces ComposeUtils reaches (autofill content type, draw-node
// invalidation, translation responses): plain holders with the members read.
package unnamed

import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationResponse

/** Autofill ContentType holding its hints. */
interface StringCollectionSource
class StringSetHolder(@JvmField val values: Collection<String>) : StringCollectionSource

/** SemanticsConfiguration's properties, a semantics node (its configuration and id), its entry in the current nodes, and the nodes by id. */
class SemanticsConfig {
    @JvmField val props = HashMap<Any?, Any?>()
}

class SemanticsNodeRef(@JvmField val config: SemanticsConfig, @JvmField val id: Int)

class SemanticsNodeEntry(@JvmField val node: SemanticsNodeRef?)

class SemanticsNodes {
    private val byId = HashMap<Int, SemanticsNodeEntry>()
    /**
     * byId is never filled, so this always gives null, unlike Compose, whose current nodes hold
     * the composed semantics nodes.
     */
    fun nodeAt(id: Int): Any? = byId[id]
}

/** AndroidContentCaptureManager: the current semantics nodes, the bounds-update channel, a node's appearance. */
open class TranslationHost {
    private val nodes = SemanticsNodes()
    fun currentSemanticsNodes(): SemanticsNodes = nodes

    @JvmField val boundsUpdateChannel = BufferedChannel()
    open fun updateBuffersOnAppeared(id: Int, node: SemanticsNodeRef) {}
}

/** SemanticsActions keys. */
object SemanticsActionKeys {
    @JvmField val SET_TEXT_SUBSTITUTION: Any = "SetTextSubstitution"
}

/** AccessibilityAction(label, action). */
class AccessibilityActionEntry(@JvmField val label: String?, @JvmField val action: Function<*>?)

/** AnnotatedString(text). */
class AnnotatedText(@JvmField val text: String)

object TranslationCompat {
    /** The translated "android:text" value (API 31). */
    @JvmStatic
    fun getTranslatedValue(response: ViewTranslationResponse): TranslationResponseValue? = response.getValue("android:text")
}

/** The Compose host view as autofill sees it. */
open class HostView(context: android.content.Context) : android.view.View(context)

/** AutofillTree. */
class AutofillNodes {
    @JvmField val children = HashMap<Int, Any?>()
}

object AutofillSetup {
    /** importantForAutofill = YES. */
    @JvmStatic
    fun enable(view: android.view.View) {
        view.importantForAutofill = android.view.View.IMPORTANT_FOR_AUTOFILL_YES
    }
}

/** AutofillIdCompat of a view (its `value` is the platform AutofillId). */
class ViewAutofillIds(@JvmField val value: Any?) {
    companion object {
        @JvmStatic
        fun of(view: android.view.View): ViewAutofillIds? = view.autofillId?.let { ViewAutofillIds(it) }
    }
}
