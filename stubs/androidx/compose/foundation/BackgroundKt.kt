// Stand-in for Compose foundation BackgroundKt: background records nothing in the stand-in.
package androidx.compose.foundation

import unnamed.UiModifier
import unnamed.mn2

object BackgroundKt {
    /** background(color, shape): nothing to record. */
    @JvmStatic
    fun background(modifier: UiModifier, color: Long, shape: mn2?): UiModifier = modifier
}
