// Stand-in for Compose ui OnRemeasuredModifierKt/LayoutIdKt (obfuscated `a`): onSizeChanged and layoutId record nothing.
package androidx.compose.ui.layout

import unnamed.UiModifier
import unnamed.dp1

object a {
    /** onSizeChanged(block). */
    @JvmStatic
    fun e(modifier: dp1, onSizeChanged: Function1<*, *>?): UiModifier = modifier as UiModifier

    /** layoutId(id). */
    @JvmStatic
    fun c(modifier: dp1, layoutId: Any?): UiModifier = modifier as UiModifier
}
