/*
 * Stores a 2D float offset in one long, with the raw float bits of x in the high 32 bits and those
 * of y in the low 32. The static helpers unpack, compute and repack on that long directly, so
 * callers need no Offset objects. The class itself only wraps the long to give equality, hashing
 * and text.
 */
package unnamed;

public final class Offset {
   public final long packedValue;

   public Offset(long packedValue) {
      this.packedValue = packedValue;
   }

   // Bit 1 of the mask keeps x (otherwise 0), bit 2 keeps y (otherwise the given y)
   public static long packWithDefaults(long packed, float y, int mask) {
      float x;
      if ((mask & 1) != 0) {
         x = Float.intBitsToFloat((int)(packed >> 32));
      } else {
         x = 0.0F;
      }

      float newY;
      if ((mask & 2) != 0) {
         newY = Float.intBitsToFloat((int)(packed & 4294967295L));
      } else {
         newY = y;
      }

      // The low half is masked because widening an int to long sign-extends it, so a negative y
      // would otherwise overwrite the high bits that hold x.
      return (long)Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(newY) & 4294967295L;
   }

   public static final boolean isSame(long first, long second) {
      boolean same;
      // Compares raw bit patterns, so 0.0 and -0.0 in the same half count as different, while
      // identical NaN patterns count as equal.
      if (first == second) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   public static final float getDistance(long packed) {
      float x = Float.intBitsToFloat((int)(packed >> 32));
      float y = Float.intBitsToFloat((int)(packed & 4294967295L));
      // For x = 3 and y = 4 this gives sqrt(25) = 5; the sum is computed in float before being
      // widened to double for Math.sqrt.
      float distance = (float)Math.sqrt((double)(y * y + x * x));
      return distance;
   }

   public static final float getX(long packed) {
      return Float.intBitsToFloat((int)(packed >> 32));
   }

   public static final float getY(long packed) {
      return Float.intBitsToFloat((int)(packed & 4294967295L));
   }

   public static final long minus(long first, long second) {
      float firstX = Float.intBitsToFloat((int)(first >> 32));
      float secondX = Float.intBitsToFloat((int)(second >> 32));
      float firstY = Float.intBitsToFloat((int)(first & 4294967295L));
      float secondY = Float.intBitsToFloat((int)(second & 4294967295L));
      // Subtracts x and y separately and repacks the results in the same high/low layout.
      return (long)Float.floatToRawIntBits(firstX - secondX) << 32 | Float.floatToRawIntBits(firstY - secondY) & 4294967295L;
   }

   public static final long plus(long first, long second) {
      float firstX = Float.intBitsToFloat((int)(first >> 32));
      float secondX = Float.intBitsToFloat((int)(second >> 32));
      float firstY = Float.intBitsToFloat((int)(first & 4294967295L));
      float secondY = Float.intBitsToFloat((int)(second & 4294967295L));
      return (long)Float.floatToRawIntBits(firstX + secondX) << 32 | Float.floatToRawIntBits(firstY + secondY) & 4294967295L;
   }

   public static final long times(float factor, long packed) {
      float x = Float.intBitsToFloat((int)(packed >> 32));
      float y = Float.intBitsToFloat((int)(packed & 4294967295L));
      // Both halves are scaled by the same factor, so 2 times (1, -3) packs (2, -6).
      return (long)Float.floatToRawIntBits(x * factor) << 32 | Float.floatToRawIntBits(y * factor) & 4294967295L;
   }

   public static String describe(long packed) {
      // The unspecified offset stores the same NaN bit pattern in both halves
      if ((0x7fffffff7fffffffL & packed) != 9205357640488583168L) {
         return "Offset(" + FloatFormatter.format(Float.intBitsToFloat((int)(packed >> 32))) + ", " + FloatFormatter.format(Float.intBitsToFloat((int)(packed & 4294967295L))) + ")";
      } else {
         return "Offset.Unspecified";
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean isOffset = other instanceof Offset;
      boolean equal;
      if (!isOffset) {
         equal = false;
      } else {
         equal = false;
         // Equality is by packed bits, which matches hashCode hashing the same long.
         if (this.packedValue == ((Offset)other).packedValue) {
            equal = true;
         }
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.packedValue);
   }

   @Override
   public final String toString() {
      return describe(this.packedValue);
   }
}
