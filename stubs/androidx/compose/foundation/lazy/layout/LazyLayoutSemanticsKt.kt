// Stand-in for Compose foundation LazyLayoutSemanticsKt: lazyLayoutSemantics adds nothing the stand-in needs.
package androidx.compose.foundation.lazy.layout

import unnamed.AxisOrientation
import unnamed.ItemProviderSource
import unnamed.ListSemanticsState
import unnamed.UiModifier

object LazyLayoutSemanticsKt {
    @JvmStatic
    fun lazyLayoutSemantics(modifier: UiModifier, provider: ItemProviderSource, state: ListSemanticsState, orientation: AxisOrientation, userScrollEnabled: Boolean): UiModifier =
        modifier
}
