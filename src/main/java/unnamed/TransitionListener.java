/*
 * An animator listener that, by kind, updates a scroll indicator's state or finishes an insets
 * animation. Kinds 0, 1 and 2 set state 3 at start. At the end, kind 0 sets state 1 and kinds 1
 * and 2 set state 2, and then any relayout deferred during the animation is posted to the
 * indicator view. Kind 3 sets the insets animation's fraction to 1 and dispatches its end callback
 * for the view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TransitionListener extends AnimatorListenerAdapter {
    public final int kind;
    /**
     * For kinds 0 to 2, host is the IndicatorView and target is the ScrollIndicator. Kind 3 swaps
     * the roles: host is the InsetsAnimation and target is the view.
     */
    public final Object host;
    public final Object target;

    public TransitionListener(ScrollIndicator transition, IndicatorView host, int kind) {
        this.kind = kind;
        this.target = transition;
        this.host = host;
    }

    public TransitionListener(InsetsAnimation transition, View endView) {
        super();
        this.kind = 3;
        this.host = transition;
        this.target = endView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Object target = this.target;
        Object host = this.host;
        switch (this.kind) {
            case 0:
                ScrollIndicator transition = (ScrollIndicator) target;
                transition.setState(1);
                // The relayout is posted to the view's queue rather than run directly. The flag is
                // cleared so the same request is not posted twice.
                if (transition.pendingRelayout) {
                    ((IndicatorView) host).post(transition.relayoutRunnable);
                    transition.pendingRelayout = false;
                }
                break;
            case 1:
                ScrollIndicator transition2 = (ScrollIndicator) target;
                transition2.setState(2);
                if (transition2.pendingRelayout) {
                    ((IndicatorView) host).post(transition2.relayoutRunnable);
                    transition2.pendingRelayout = false;
                }
                break;
            case 2:
                ScrollIndicator transition3 = (ScrollIndicator) target;
                transition3.setState(2);
                if (transition3.pendingRelayout) {
                    ((IndicatorView) host).post(transition3.relayoutRunnable);
                    transition3.pendingRelayout = false;
                }
                break;
            default:
                InsetsAnimation holder = (InsetsAnimation) host;
                // The fraction is forced to 1 before the end callback is dispatched, so the end
                // callback sees the completed value.
                holder.impl.setFraction(1.0f);
                InsetsAnimationCallbacks.dispatchOnEnd(holder, (View) target);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((ScrollIndicator) target).setState(3);
                return;
            case 1:
                ((ScrollIndicator) target).setState(3);
                return;
            case 2:
                ((ScrollIndicator) target).setState(3);
                return;
            default:
                // Kind 3 keeps the adapter's default start handling.
                super.onAnimationStart(animation);
                return;
        }
    }
}
