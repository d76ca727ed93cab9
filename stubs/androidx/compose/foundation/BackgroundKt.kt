// Stand-in for Compose foundation BackgroundKt: background records nothing in the stand-in.
package androidx.compose.foundation

import unnamed.UiModifier
import unnamed.ShapeSpec

object BackgroundKt {
    /** background(color, shape): nothing to record. */
    @JvmStatic
    fun background(modifier: UiModifier, color: Long, shape: ShapeSpec?): UiModifier = modifier
}
