// Stand-in for Compose ui GraphicsLayerModifierKt (obfuscated `a`): layers draw nothing in the stand-in.
package androidx.compose.ui.graphics

import unnamed.UiModifier

object a {
    /** graphicsLayer(block). */
    @JvmStatic
    fun a(modifier: UiModifier, block: Function1<*, *>?): UiModifier = modifier

    /** graphicsLayer-Ap8cVGQ$default(scaleX, scaleY, alpha, translationX, shape, mask). */
    @JvmStatic
    fun b(modifier: UiModifier, scaleX: Float, scaleY: Float, alpha: Float, translationX: Float, shape: Any?, mask: Int): UiModifier = modifier
}
