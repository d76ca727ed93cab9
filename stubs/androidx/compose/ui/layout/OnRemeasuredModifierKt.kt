// Stand-in for Compose ui OnRemeasuredModifierKt: onSizeChanged records nothing.
package androidx.compose.ui.layout

import unnamed.UiModifier

/**
 * The callback is never called here. Compose calls it whenever the measured size changes.
 */
object OnRemeasuredModifierKt {
    /** onSizeChanged(block). */
    @JvmStatic
    fun onSizeChanged(modifier: UiModifier, onSizeChanged: Function1<*, *>?): UiModifier = modifier
}
