// Stand-in for Compose foundation ClickableKt/BackgroundKt (obfuscated `a`): clickable puts the click handler on the node.
package androidx.compose.foundation

import unnamed.ClickElement
import unnamed.UiModifier
import unnamed.mn2

object a {
    /** clickable$default(modifier, enabled, onClickLabel, role, onClick, mask): mask 7 = enabled/label/role defaulted. */
    @JvmStatic
    fun e(modifier: UiModifier, enabled: Boolean, label: Any?, onClick: Function0<*>, mask: Int): UiModifier =
        modifier.then(ClickElement(onClick, if (mask and 1 != 0) true else enabled, if (mask and 2 != 0) null else label as String?))

    /** background(color, shape): nothing to record. */
    @JvmStatic
    fun b(modifier: UiModifier, color: Long, shape: mn2?): UiModifier = modifier
}
