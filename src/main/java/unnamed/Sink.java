/*
 * Byte destination that takes counted writes from a DataBuffer, plus flush, close and a timeout
 * policy.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
   TimeoutPolicy timeout();

   void write(long byteCount, DataBuffer source);

   @Override
   void flush();

   @Override
   void close();
}
