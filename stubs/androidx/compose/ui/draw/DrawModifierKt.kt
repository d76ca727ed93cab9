// Stand-in for Compose ui DrawModifierKt: drawWithContent draws nothing in the stand-in.
package androidx.compose.ui.draw

import unnamed.UiModifier

object DrawModifierKt {
    @JvmStatic
    fun drawWithContent(modifier: UiModifier, onDraw: Function1<*, *>?): UiModifier = modifier
}
