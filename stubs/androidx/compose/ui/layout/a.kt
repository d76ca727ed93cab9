// Stand-in for Compose ui OnRemeasuredModifierKt/LayoutIdKt (obfuscated `a`): onSizeChanged and layoutId record nothing.
package androidx.compose.ui.layout

import unnamed.UiModifier

object a {
    /** onSizeChanged(block). */
    @JvmStatic
    fun e(modifier: UiModifier, onSizeChanged: Function1<*, *>?): UiModifier = modifier

    /** layoutId(id). */
    @JvmStatic
    fun c(modifier: UiModifier, layoutId: Any?): UiModifier = modifier
}
