// Stand-in for Compose foundation ClickableKt: clickable puts the click handler on the node.
package androidx.compose.foundation

import unnamed.ClickElement
import unnamed.UiModifier

object ClickableKt {
    /** clickable$default(modifier, enabled, onClickLabel, role, onClick, mask): mask 7 = enabled/label/role defaulted. */
    @JvmStatic
    fun clickableWithDefaults(modifier: UiModifier, enabled: Boolean, label: Any?, onClick: Function0<*>, mask: Int): UiModifier =
        modifier.then(ClickElement(onClick, if (mask and 1 != 0) true else enabled, if (mask and 2 != 0) null else label as String?))
}
