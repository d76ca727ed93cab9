/*
 * Holds a byte array tagged with an integer kind, offset and length, and gives value equality and
 * hashing over all four.
 */
package unnamed;

import java.util.Arrays;

public final class KeyedBytes {
   public final byte[] payload;
   public final int kind;
   public final int offset;
   public final int length;

   public KeyedBytes(int kind, int offset, int length, byte[] payload) {
      this.kind = kind;
      this.payload = payload;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && KeyedBytes.class == other.getClass()) {
         KeyedBytes that = (KeyedBytes)other;
         if (this.kind != that.kind) {
            return false;
         } else if (this.offset != that.offset) {
            return false;
         } else if (this.length != that.length) {
            return false;
         } else {
            // Compares whole array contents, not identity and not just the offset-length slice, so
            // distinct arrays with equal bytes match.
            return Arrays.equals(this.payload, that.payload);
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Mixes the same four fields equals checks, so equal instances share a hash.
      return ((Arrays.hashCode(this.payload) + this.kind * 31) * 31 + this.offset) * 31 + this.length;
   }
}
