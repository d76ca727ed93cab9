// Stand-in for Compose foundation LazyLayoutSemanticsKt (obfuscated `c`): lazyLayoutSemantics adds nothing the stand-in needs.
package androidx.compose.foundation.lazy.layout

import unnamed.AxisOrientation
import unnamed.ItemProviderSource
import unnamed.ListSemanticsState
import unnamed.UiModifier

object c {
    @JvmStatic
    fun a(modifier: UiModifier, provider: ItemProviderSource, state: ListSemanticsState, orientation: AxisOrientation, userScrollEnabled: Boolean): UiModifier =
        modifier
}
