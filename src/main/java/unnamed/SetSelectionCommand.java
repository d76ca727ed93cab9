/*
 * Editing command that clamps its stored bounds into the buffer and sets a selection with the
 * smaller bound first, with value equality over both bounds.
 */
package unnamed;

public final class SetSelectionCommand implements Command {
   public final int start;
   public final int end;

   public SetSelectionCommand(int start, int end) {
      this.start = start;
      this.end = end;
   }

   @Override
   public final void apply(EditingState editingState) {
      // Example: with buffer length 5, start 8 and end -2 clamp to 5 and 0; since 5 is not below
      // 0, the else branch sets the selection to (0, 5).
      int start = RangeUtils.coerceIn(this.start, 0, ((TextBuffer)editingState.buffer).length());
      int end = RangeUtils.coerceIn(this.end, 0, ((TextBuffer)editingState.buffer).length());
      if (start < end) {
         editingState.setSelection(start, end);
      } else {
         editingState.setSelection(end, start);
      }

   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SetSelectionCommand)) {
         return false;
      } else {
         SetSelectionCommand command = (SetSelectionCommand)other;
         if (this.start != command.start) {
            return false;
         } else {
            return this.end == command.end;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Example: start 2 and end 3 hash to 65.
      return this.start * 31 + this.end;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("SetSelectionCommand(start=");
      sb.append(this.start);
      sb.append(", end=");
      sb.append(this.end);
      sb.append(')');
      return sb.toString();
   }
}
