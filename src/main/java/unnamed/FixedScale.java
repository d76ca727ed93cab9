/*
 * ScaleStrategy that ignores both arguments and always returns 1.0F packed into both halves of a
 * long, meaning no scaling. Any two instances are equal and hash alike.
 */
package unnamed;

public final class FixedScale implements ScaleStrategy {

   @Override
   public final long computeScaleFactor(long startX, long startY) {
      // Both halves hold the bits of 1.0F
      long scale = (long)Float.floatToRawIntBits(1.0F) << 32 | Float.floatToRawIntBits(1.0F) & 0xffffffffL;
      return scale;
   }

   @Override
   public final boolean equals(Object other) {
      // The float comparison is always true, so equality reduces to the type check.
      return this == other || other instanceof FixedScale && Float.compare(1.0F, 1.0F) == 0;
   }

   @Override
   public final int hashCode() {
      return Float.hashCode(1.0F);
   }

   @Override
   public final String toString() {
      return "FixedScale(value=1.0)";
   }
}
