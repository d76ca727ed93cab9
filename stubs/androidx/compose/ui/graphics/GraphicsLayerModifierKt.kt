// Stand-in for Compose ui GraphicsLayerModifierKt: layers draw nothing in the stand-in.
package androidx.compose.ui.graphics

import unnamed.UiModifier

/**
 * Both return the chain unchanged, while Compose appends a graphics layer element.
 */
object GraphicsLayerModifierKt {
    /** graphicsLayer(block). */
    @JvmStatic
    fun graphicsLayer(modifier: UiModifier, block: Function1<*, *>?): UiModifier = modifier

    /** graphicsLayer-Ap8cVGQ$default(scaleX, scaleY, alpha, translationX, shape, mask). */
    @JvmStatic
    fun graphicsLayerWithDefaults(modifier: UiModifier, scaleX: Float, scaleY: Float, alpha: Float, translationX: Float, shape: Any?, mask: Int): UiModifier = modifier
}
