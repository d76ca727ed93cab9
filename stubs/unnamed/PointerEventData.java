// Stand-in for Compose ui PointerEvent (also named PointerEventSnapshot and androidx...pointer.PointerEvent): its changes,
// pressed buttons and the platform MotionEvent it came from.
package unnamed;

import android.view.MotionEvent;

import java.util.List;

import androidx.compose.ui.input.pointer.PointerButtons;

public class PointerEventData {
    public final List<PointerInputChange> changes;
    public final PointerButtons buttons;
    public final InternalEvent internalEvent;

    public PointerEventData(List<PointerInputChange> changes, PointerButtons buttons, InternalEvent internalEvent) {
        this.changes = changes;
        this.buttons = buttons;
        this.internalEvent = internalEvent;
    }

    // The platform event, and whether movement consumption is suppressed for it.
    public static class InternalEvent {
        public final MotionEvent motionEvent;
        public boolean suppressMovementConsumption;

        public InternalEvent(MotionEvent motionEvent) {
            this.motionEvent = motionEvent;
        }
    }
}
