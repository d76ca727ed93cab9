/*
 * Immutable group of four int insets with value equality, a matching hash and a readable string.
 */
package unnamed;

public final class InsetsValues {
   public final int left;
   public final int top;
   public final int right;
   public final int bottom;

   public InsetsValues(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InsetsValues)) {
         return false;
      } else {
         InsetsValues onMeasureInsets = (InsetsValues)other;
         if (this.left != onMeasureInsets.left) {
            return false;
         } else if (this.top != onMeasureInsets.top) {
            return false;
         } else {
            // All four sides must match; the order of the checks only decides how early a mismatch
            // returns.
            return this.right != onMeasureInsets.right ? false : this.bottom == onMeasureInsets.bottom;
         }
      }
   }

   @Override
   public int hashCode() {
      // Base-31 polynomial over left, top, right and bottom. For example, (1, 2, 3, 4) hashes to
      // 31810, and large values simply wrap on int overflow.
      return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("InsetsValues(left=");
      sb.append(this.left);
      sb.append(", top=");
      sb.append(this.top);
      sb.append(", right=");
      sb.append(this.right);
      sb.append(", bottom=");
      return Utils.appendIntChar(sb, this.bottom, ')');
   }
}
