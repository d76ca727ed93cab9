// Stand-in for Compose text input (CoreTextField's LegacyTextFieldState, TextFieldValue, input service and session, cursor):
// the stand-in's text field is a node the host types into (Widgets.textField); these pieces keep the library bodies well-formed.
@file:Suppress("UNCHECKED_CAST")
package unnamed

import android.graphics.Matrix
import android.view.View
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/** TextStyle / Density / FontFamily.Resolver of the text delegate. */
class TextDelegate(@JvmField val textStyle: Any? = null, @JvmField val density: Any? = null, @JvmField val fontResolver: Any? = null)

/** LegacyTextFieldState: focus and the text delegate; the input session while one is open. */
class TextFieldHolder {
    @JvmField var hasFocus = false
    @JvmField var style = TextDelegate()
    @JvmField var inputSession: Any? = null

    fun isActive(): Boolean = hasFocus
}

/** AnnotatedString. */
class TextContent(@JvmField val content: String)

/** TextFieldValue: text and the packed selection range. */
class EditorValue(@JvmField val text: TextContent, @JvmField val selection: Long)
typealias TextValueHolder = EditorValue

/** TextRange packed in a long (start high, end low). */
class TextRangeValue(@JvmField val packedValue: Long) {
    companion object {
        @JvmStatic
        fun isCollapsed(packed: Long): Boolean = (packed shr 32).toInt() == packed.toInt()
    }
}

object RangeOps {
    /** TextRange.max. */
    @JvmStatic
    fun rangeEnd(packed: Long): Int = maxOf((packed shr 32).toInt(), packed.toInt())
}

/** OffsetMapping (identity: no visual transformation). */
open class OffsetMapping {
    open fun originalToTransformed(offset: Int): Int = offset
}

/** SolidColor brush of the cursor (16 = Color.Unspecified). */
class TextStyleInfo(@JvmField val color: Long)

/** Rect(left, top, right, bottom). */
class Bounds(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/** TextLayoutResult: the laid-out text; every offset gets a one-pixel box on one line. */
class TextLayout(@JvmField val layoutInput: LayoutInput) {
    class LayoutInput(@JvmField val text: TextContent)

    fun cursorRect(offset: Int): Bounds = Bounds(offset.toFloat(), 0f, offset + 1f, 1f)
}

/** TextLayoutResultProxy. */
class LayoutResultHolder(@JvmField val layout: TextLayout)

object TextMeasure {
    /** computeSizeForDefaultText: IntSize packed (width high, height low); one line of 16 px here. */
    @JvmStatic
    fun defaultSize(style: Any?, density: Any?, fontResolver: Any?): Long = (1L shl 32) or 16L
}

/** BringIntoViewRequester (nothing scrolls in the stand-in). */
class RectRequester {
    fun request(bounds: Bounds, cont: Continuation<*>): Any? = Unit
}

/** TextInputService, EditProcessor, ImeOptions. */
class InputService
class EditProcessor
class ImeOptions

/** snapshotFlow { state.value } reader. */
class ValueReader(@JvmField val state: ObservableValue, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = state.getValue()
}

/** Starts the input session while the field is writeable and focused, ends it otherwise. */
class TextCollector(
    @JvmField val holder: TextFieldHolder, @JvmField val service: InputService, @JvmField val processor: EditProcessor,
    @JvmField val options: ImeOptions, @JvmField val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == true && holder.hasFocus) holder.inputSession = service else SessionCleanup.endSession(holder)
    }
}

object SessionCleanup {
    @JvmStatic
    fun endSession(holder: TextFieldHolder) {
        holder.inputSession = null
    }
}

/** PlatformTextInputSession: the host view; launchSession never returns (until cancelled). */
open class ViewOwner(@JvmField val view: View) {
    fun launchSession(session: ViewSession, cont: Continuation<*>): Any? = SuspendBlocks.run(cont) { awaitCancellation() }
}
typealias HostScope = ViewOwner

/** The text-input adapter's current request; also media3's BackgroundThreadStateHandler (value, dispatcher) under this name. */
class SessionHolder {
    @JvmField var current: Any? = null
    @JvmField var value: Any? = null
    @JvmField var dispatcher: Any? = null
}
typealias TaskOwner = SessionHolder

/** InputMethodManagerImpl(view). */
class ViewAnchor(@JvmField val view: View)

/** LegacyTextInputMethodRequest(view, localToScreen, imm). */
class ViewSession(@JvmField val view: View, @JvmField val localToScreen: CallbackAdapter, @JvmField val anchor: ViewAnchor)

/** LegacyPlatformTextInputNode. */
open class SessionCallback
typealias TaskInput = SessionCallback

/** localToScreen(matrix) of the node. */
class CallbackAdapter(@JvmField val node: SessionCallback) : Function1<Any?, Any?> {
    /**
     * This leaves the matrix as identity, unlike Compose, which fills in the node's
     * local-to-screen transform.
     */
    override fun invoke(matrix: Any?): Any? {
        (matrix as Matrix?)?.reset()
        return Unit
    }
}

object FeatureFlags {
    /** Stylus handwriting (API 34+). */
    @JvmField val isEnabled: Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}

/** stylusHandwritingTrigger collector: imm.startStylusHandwriting() on each trigger (none arrive here). */
class AnchorLambda(@JvmField val holder: SessionHolder, @JvmField val anchor: ViewAnchor, completion: Continuation<*>?, @JvmField val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, cont: Any?): Any? = Unit
}

/** Merged suspend lambdas: kind 0 = startInput's coroutineScope body (CoroutineBranchLambda kind 0); kind 1 = a bring-into-view request run. */
class ScopedTaskLambda(
    @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?,
    completion: Continuation<*>?, @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, cont: Any?): Any? =
        if (kind == 0) CoroutineBranchLambda(first, second, third, fourth, null, 0).invoke(scope, cont) else Unit
}

/** CursorAnimationState. */
class ViewRequester {
    @JvmField var cursorAlpha = 0f
}

/** WindowInfo; its focus state says whether the window has focus. */
open class WindowInfo
class WindowInfoState : WindowInfo() {
    @JvmField val focusState: MutableValueState = StateFactory.mutableStateOf(true)
}

/** The cursor blink LaunchedEffect (kind 6): shows the cursor; no blinking timing here. */
class IndexedSuspendBlock(@JvmField val requester: ViewRequester, completion: Continuation<*>?, @JvmField val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, cont: Any?): Any? {
        requester.cursorAlpha = 1f
        return Unit
    }
}

/** drawWithContent block of the cursor (nothing is drawn in the stand-in). */
class CursorDrawBlock(
    @JvmField val requester: ViewRequester, @JvmField val cursor: OffsetMapping, @JvmField val value: EditorValue,
    @JvmField val focus: TextFieldHolder, @JvmField val style: TextStyleInfo
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? = Unit
}

/** KeyboardOptions; TextFieldColors. */
class KeyboardSpec
class ColorSpec

/**
 * OutlinedTextFieldDefaults: DecorationBox(value, innerTextField, enabled, singleLine, textStyle, keyboard, leadingIcon,
 * trailingIcon, colors, shape, contentPadding): a "TextField" container around the leading icon, the inner (editable)
 * field and the trailing icon. ScreenContentLambda restarts it.
 */
class ScreenComposable {
    fun render(
        value: String?, innerTextField: Function2<*, *, *>?, enabled: Boolean, singleLine: Boolean, textStyle: TextStyleSpec?,
        keyboard: KeyboardSpec?, leading: Function2<*, *, *>?, trailing: Function2<*, *, *>?, colors: ColorSpec?, shape: ShapeSpec?,
        padding: PaddingSpec?, composer: ComposeComposer, changed: Int
    ) {
        composer.startRestartGroup(-350442135)
        // Only enabled reaches the node; the value, style, keyboard, colours, shape and padding
        // are ignored here, unlike Material3, which applies them.
        Widgets.node(composer, "TextField", null, { n -> n.enabled = enabled }) { c ->
            (leading as Function2<Any?, Any?, Any?>?)?.invoke(c, 0)
            (innerTextField as Function2<Any?, Any?, Any?>?)?.invoke(c, 0)
            (trailing as Function2<Any?, Any?, Any?>?)?.invoke(c, 0)
        }
        composer.endRestartGroup()?.updateBlock = ScreenContentLambda(
            this, value, innerTextField, enabled, singleLine, textStyle, keyboard, leading, trailing, colors, shape, padding, changed
        )
    }

    companion object {
        @JvmField val INSTANCE = ScreenComposable()
    }
}

/** EditingBuffer: the text and the selection an edit command sets. */
class TextBuffer(@JvmField val text: StringBuilder = StringBuilder()) {
    fun length(): Int = text.length
}

class EditingState(@JvmField val buffer: Any?) {
    @JvmField var selectionStart = 0
    @JvmField var selectionEnd = 0

    fun setSelection(start: Int, end: Int) {
        selectionStart = start
        selectionEnd = end
    }
}

/** EditCommand. */
interface Command {
    fun apply(state: EditingState)
}

object RangeUtils {
    @JvmStatic
    fun coerceIn(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
