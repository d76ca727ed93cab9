// Stand-in for Compose foundation MagnifierElement (Modifier.magnifier's element): holds its callbacks; no magnifier is shown.
package androidx.compose.foundation

import unnamed.MagnifierFactory
import unnamed.UiModifier

class MagnifierElement(
    @JvmField val sourceCenter: Function1<*, *>, @JvmField val onSizeChanged: Function1<*, *>, @JvmField val factory: MagnifierFactory
) : UiModifier
