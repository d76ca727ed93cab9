/*
 * Adapts a one-argument callback that receives a packed long offset into a DragHandler.handleDrag
 * call, adding the captured slop, detector, state and onDrag callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OffsetDragAction extends Lambda implements Function1 {
   public final ValueHolder pointerInputScope;
   public final float touchSlop;
   public final DragDetector detector;
   public final DragState state;
   public final Function1 onDrag;

   public OffsetDragAction(ValueHolder pointerInputScope, float touchSlop, DragDetector detector, DragState state, Function1 onDrag) {
      super(1);
      this.pointerInputScope = pointerInputScope;
      this.touchSlop = touchSlop;
      this.detector = detector;
      this.state = state;
      this.onDrag = onDrag;
   }

   @Override
   public Object invoke(Object offset) {
      long packedOffset = ((Number)offset).longValue();
      // The scope is read from the holder on each call, not at construction, so whatever the
      // holder contains at that moment is cast to PointerScope and used.
      Object scope = this.pointerInputScope.value;
      DragHandler.handleDrag((PointerScope)scope, packedOffset, this.touchSlop, this.detector, this.state, this.onDrag);
      return Unit.INSTANCE;
   }
}
