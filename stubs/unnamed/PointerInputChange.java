// Stand-in for Compose ui PointerInputChange (also named PointerChange and androidx...pointer.PointerInputChange):
// one pointer's id, time, position, pressed flag and type; consume() marks it handled.
package unnamed;

import androidx.compose.ui.input.pointer.PointerType;

public class PointerInputChange {
    public final long id;
    public final long uptimeMillis;
    public final Offset position;
    public final boolean pressed;
    public final PointerType type;
    private boolean consumed;

    public PointerInputChange(long id, long uptimeMillis, Offset position, boolean pressed, PointerType type) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.type = type;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void consume() {
        consumed = true;
    }
}
