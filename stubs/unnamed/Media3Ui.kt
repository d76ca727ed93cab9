// Stand-in for Media3 UI's PlayerControlView (IndicatorView) and its PlayerControlViewLayoutManager (ScrollIndicator), as TransitionListener's hide animators use them.
package unnamed

import android.content.Context
import android.widget.FrameLayout

open class IndicatorView(context: Context) : FrameLayout(context)

/** UX states: 0 all visible, 1 only progress, 2 none, 3 animating hide. */
class ScrollIndicator(@JvmField val relayoutRunnable: Runnable) {
    var state = 0
    @JvmField var pendingRelayout = false
}
