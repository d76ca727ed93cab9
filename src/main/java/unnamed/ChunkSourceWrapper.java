/*
 * Wraps a timed spec so that, once vectorized, it repeats endlessly from offset zero, with a
 * period that covers the inner spec's delay plus duration; equality and hashing follow the wrapped
 * source.
 */
package unnamed;

public final class ChunkSourceWrapper implements Animation {
   public final TimedSpec source;

   public ChunkSourceWrapper(TimedSpec source) {
      this.source = source;
   }

   @Override
   public final VectorSpec vectorize(ValueConverter streamKey) {
      TimedVectorSpec chunkSource = this.source.vectorize(streamKey);
      // Despite its name, this holds the inner spec's delay in millis; adding the duration gives
      // the repeat period, e.g. delay 100 plus duration 400 gives 500, times 1,000,000 is
      // 500,000,000 nanos.
      int segmentCount = chunkSource.getDelayMillis();
      long manifestDurationUs = chunkSource.getDurationMillis() + segmentCount;
      RepeatingVectorSpec repeating = new RepeatingVectorSpec(0);
      repeating.animation = chunkSource;
      repeating.durationNanos = manifestDurationUs * 1000000L;
      repeating.initialOffsetNanos = 0L;
      return repeating;
   }

   @Override
   public final boolean equals(Object other) {
      return other instanceof ChunkSourceWrapper && ((ChunkSourceWrapper)other).source.equals(this.source);
   }

   @Override
   public final int hashCode() {
      return (Utils.decrementNonZero(1) + this.source.hashCode() * 31) * 31 + Long.hashCode(0L);
   }
}
