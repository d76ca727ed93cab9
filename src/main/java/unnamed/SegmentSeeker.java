/*
 * Binary-searches a stream's bytes for a target time. setTarget must run first to create the
 * search state. process is then called repeatedly, narrowing floor and ceiling byte bounds with
 * timestamps found by the TimestampSeeker until the range is small or a match is found. Each call
 * either works on the current input or returns 1 with a byte position the caller must seek to.
 */
package unnamed;

public final class SegmentSeeker {
    public final TimestampSeeker seeker;
    public final BinarySearchSeekMap params;
    public final int searchThreshold;
    public SeekOperationParams operation;

    public SegmentSeeker(SeekTimestampConverter converter, TimestampSeeker seeker, long duration, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition, int searchThreshold) {
        this.seeker = seeker;
        this.searchThreshold = searchThreshold;
        this.params = new BinarySearchSeekMap(converter, duration, floorTime, ceilingTime, floorPosition, ceilingPosition);
    }

    /**
     * Returns 0 when the input is already at position; otherwise it stores position in the holder
     * and returns 1 to request a seek.
     */
    public static int seekTo(ExtractorInput input, long position, PositionHolder seekPosition) {
        if (position == input.getPosition()) {
            return 0;
        }
        seekPosition.position = position;
        return 1;
    }

    public final void setTarget(long target) {
        SeekOperationParams current = this.operation;
        // Repeating the same target keeps the ongoing search and its narrowed bounds instead of
        // restarting from the full range.
        if (current == null || current.seekTimeUs != target) {
            this.operation = new SeekOperationParams(target, this.params.seekTimestampConverter.timeUsToTargetTime(target), this.params.floorTimePosition, this.params.ceilingTimePosition, this.params.floorBytePosition, this.params.ceilingBytePosition);
        }
    }

    public final int process(ExtractorInput input, PositionHolder seekPosition) {
        while (true) {
            SeekOperationParams current = this.operation;
            MetadataLoader.checkStateNotNull(current);
            long floor = current.floorBytePosition;
            long ceiling = current.ceilingBytePosition;
            long next = current.nextSearchBytePosition;
            long range = ceiling - floor;
            int threshold = this.searchThreshold;
            // Stops once the bounds are within searchThreshold bytes; for example, floor 1000,
            // ceiling 1500 and threshold 1000 resolve to byte 1000.
            if (range <= ((long) threshold)) {
                this.operation = null;
                this.seeker.onSeekFinished();
                return seekTo(input, floor, seekPosition);
            }
            long skip = next - input.getPosition();
            // A backward move or a jump of more than 262144 bytes becomes a seek request. For
            // example, next 5000 at position 4000 is skipped in place.
            if (skip < 0 || skip > 262144) {
                return seekTo(input, next, seekPosition);
            }
            input.skipFully((int) skip);
            input.resetPeekPosition();
            TimestampSearchResult result = this.seeker.searchForTimestamp(input, current.targetTimePosition);
            int type = result.type;
            long resultValue = result.timestampToUpdate;
            long resultPosition = result.bytePositionToUpdate;
            // Type -3 ends the search and seeks to the planned probe position.
            if (type == -3) {
                this.operation = null;
                this.seeker.onSeekFinished();
                return seekTo(input, next, seekPosition);
            }
            // -2 moves the floor up to the returned timestamp and byte, and -1 moves the ceiling
            // down. Either way the loop probes again at the recomputed next position.
            if (type == -2) {
                current.floorTimePosition = resultValue;
                current.floorBytePosition = resultPosition;
                current.nextSearchBytePosition = SeekOperationParams.calculateNextSearchBytePosition(current.targetTimePosition, resultValue, current.ceilingTimePosition, resultPosition, current.ceilingBytePosition, current.approxBytesPerFrame);
            } else if (type == -1) {
                current.ceilingTimePosition = resultValue;
                current.ceilingBytePosition = resultPosition;
                current.nextSearchBytePosition = SeekOperationParams.calculateNextSearchBytePosition(current.targetTimePosition, current.floorTimePosition, resultValue, current.floorBytePosition, resultPosition, current.approxBytesPerFrame);
            } else if (type == 0) {
                long remaining = resultPosition - input.getPosition();
                // A match close enough ahead is skipped directly, so seekTo then finds the input
                // in place and returns 0.
                if (remaining >= 0 && remaining <= 262144) {
                    input.skipFully((int) remaining);
                }
                this.operation = null;
                this.seeker.onSeekFinished();
                return seekTo(input, resultPosition, seekPosition);
            } else {
                Failures.illegalState("Invalid case");
                return 0;
            }
        }
    }

    public static int readBigEndianInt(int offset, byte[] bytes) {
        // Only the first byte stays sign-extended: bytes 01 02 03 04 give 0x01020304, and a first
        // byte of 0xFF gives a negative result.
        return (bytes[offset] << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8) | (bytes[offset + 3] & 255);
    }
}
