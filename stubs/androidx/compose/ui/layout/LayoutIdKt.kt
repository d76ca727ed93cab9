// Stand-in for Compose ui LayoutIdKt: layoutId records nothing.
package androidx.compose.ui.layout

import unnamed.UiModifier

/**
 * Returns the chain unchanged, while Compose's layoutId appends an element that layouts read.
 */
object LayoutIdKt {
    /** layoutId(id). */
    @JvmStatic
    fun layoutId(modifier: UiModifier, layoutId: Any?): UiModifier = modifier
}
