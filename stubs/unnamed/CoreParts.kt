// Stand-in for androidx.core / ui-graphics pieces: EditorBoundsInfo builder, Rect conversions, WindowInsetsCompat builders, WindowInsetsAnimationCompat end dispatch.
package unnamed

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.EditorBoundsInfo

/** Compose geometry Rect (floats). */
class BoundsRect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/** Compose IntRect. */
class IntRectValue(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)

/** ui-graphics RectHelper: toAndroidRectF / toAndroidRect. */
object RectConversions {
    @JvmStatic
    fun toRectF(r: BoundsRect) = RectF(r.left, r.top, r.right, r.bottom)

    @JvmStatic
    fun toAndroidRect(r: IntRectValue?): Rect? = r?.let { Rect(it.left, it.top, it.right, it.bottom) }
}

/** EditorBoundsInfo.Builder (API 34). */
object EditorBoundsCompat {
    @JvmStatic
    fun newBuilder() = EditorBoundsInfo.Builder()
}

// ---- WindowInsetsCompat ----

/** WindowInsetsCompat as the builders see it; viewDelegate = its Impl. */
class ViewHolderHost(@JvmField val insets: WindowInsets?) {
    @JvmField
    val viewDelegate = Delegate()

    class Delegate {
        fun refresh() {}
    }
}

/** androidx.core Insets. */
open class ItemInsets(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    fun toPlatformValue(): android.graphics.Insets = android.graphics.Insets.of(left, top, right, bottom)
}

/** Insets as BuilderImpl30 names them. */
class ItemData(left: Int, top: Int, right: Int, bottom: Int) : ItemInsets(left, top, right, bottom)

/** WindowInsetsCompat.BuilderImpl. */
open class BaseViewHolder {
    constructor()
    constructor(host: ViewHolderHost)

    open fun bindHost(host: ViewHolderHost) {}
    open fun setInsets(index: Int, insets: ItemInsets) {}
}

/** WindowInsetsCompat.BuilderImpl29/30: the platform WindowInsets.Builder. */
open class BaseSender : BaseViewHolder {
    @JvmField
    val builder: WindowInsets.Builder

    constructor() : super() { builder = WindowInsets.Builder() }
    constructor(host: ViewHolderHost) : super(host) { builder = host.insets?.let { WindowInsets.Builder(it) } ?: WindowInsets.Builder() }

    open fun send(typeMask: Int, insets: ItemData) {}
}

object PlatformCalls {
    @JvmStatic
    fun apply(builder: WindowInsets.Builder, type: Int, insets: android.graphics.Insets) {
        builder.setInsets(type, insets)
    }
}

// ---- WindowInsetsAnimationCompat ----

/** WindowInsetsAnimationCompat; impl holds the fraction. */
class InsetsAnimation(@JvmField val typeMask: Int) {
    @JvmField
    val impl = Impl()

    class Impl {
        @JvmField var interpolatedFraction = 0f
        fun setFraction(f: Float) { interpolatedFraction = f }
    }
}

/** WindowInsetsAnimationCompat.Callback. */
fun interface InsetsAnimationCallback {
    fun onEnd(animation: InsetsAnimation)
}

/** Impl21 callback dispatch: the callback tagged on a view, then its children. */
object InsetsAnimationCallbacks {
    @JvmStatic
    fun dispatchOnEnd(animation: InsetsAnimation, view: View) {
        (view.tag as? InsetsAnimationCallback)?.onEnd(animation)
        // This always walks the children. The androidx Impl21 reads its own tag id rather than
        // view.tag, and it stops at a callback whose dispatch mode is DISPATCH_MODE_STOP.
        if (view is ViewGroup) for (i in 0 until view.childCount) dispatchOnEnd(animation, view.getChildAt(i))
    }
}

// ---- AccessibilityNodeProviderCompat (TaggedHolder kind 2) ----

/** AccessibilityNodeInfoCompat: wraps the platform node info. */
class NodeInfo(@JvmField val info: android.view.accessibility.AccessibilityNodeInfo?)

/** An empty result (unclear; TaggedHolder.getEmptyResult returns null). */
class ResultInfo

/** The platform provider the compat hands to the framework. */
abstract class SourceHandle : android.view.accessibility.AccessibilityNodeProvider()

/** AccessibilityNodeProviderApi19: forwards to the compat (TaggedHolder kind 2). */
open class NodeProviderApi19(@JvmField val compat: TaggedHolder) : SourceHandle() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int) = compat.getTrackInfo(virtualViewId)?.info
    override fun performAction(virtualViewId: Int, action: Int, arguments: android.os.Bundle?) = compat.onCommand(virtualViewId, action, arguments)
    override fun findFocus(focus: Int) = compat.getTrackFormat(focus)?.info
}

/** AccessibilityNodeProviderApi26: adds extra data. */
class NodeProviderApi26(compat: TaggedHolder) : NodeProviderApi19(compat) {
    override fun addExtraDataToAccessibilityNodeInfo(virtualViewId: Int, info: android.view.accessibility.AccessibilityNodeInfo, extraDataKey: String, arguments: android.os.Bundle?) =
        compat.onCallback(virtualViewId, NodeInfo(info), extraDataKey, arguments)
}
