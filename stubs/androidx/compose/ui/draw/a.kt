// Stand-in for Compose ui DrawModifierKt (obfuscated `a`): drawWithContent draws nothing in the stand-in.
package androidx.compose.ui.draw

import unnamed.UiModifier

object a {
    @JvmStatic
    fun c(modifier: UiModifier, onDraw: Function1<*, *>?): UiModifier = modifier
}
