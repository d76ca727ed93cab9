/*
 * Maps playback times to byte positions for seeking, using parallel arrays of segment start times
 * and positions. The constructor copies both arrays into lists. getSeekPoints binary-searches the
 * times for the last one at or before the target. It returns that point alone on an exact hit or
 * at the last entry, and otherwise pairs it with the next point.
 */
package unnamed;

public final class SegmentSeekMap implements Seekable {
    public final LongList positions;
    public final LongList timesUs;
    public long durationUs;

    public SegmentSeekMap(long durationUs, long[] positions, long[] timesUs) {
        // Each index links a time to a position, so the arrays must be the same length.
        MetadataLoader.checkArgument(positions.length == timesUs.length);
        int segmentCount = timesUs.length;
        // With no segments both lists stay empty and isSeekable reports false.
        boolean startsAfterZero = segmentCount > 0 && timesUs[0] > 0;
        if (startsAfterZero) {
            // a leading (0, 0) point is added when the first segment starts after zero
            this.positions = new LongList(segmentCount + 1);
            this.timesUs = new LongList(segmentCount + 1);
            this.positions.add(0L);
            this.timesUs.add(0L);
        } else {
            this.positions = new LongList(segmentCount);
            this.timesUs = new LongList(segmentCount);
        }
        this.positions.addAll(positions);
        this.timesUs.addAll(timesUs);

        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return this.timesUs.size > 0;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        int floor;
        if (this.timesUs.size == 0) {
            // Without points only the start can be offered, as both results.
            return new SeekPointPair(SeekPosition.START, SeekPosition.START);
        }
        // The times are taken to be ascending; e.g. with times {0, 1000, 2000} and target 1500,
        // floor is 1.
        floor = SearchUtils.binarySearchFloor(this.timesUs, timeUs);
        long firstSeekTimeUs = this.timesUs.get(floor);
        SeekPosition firstSeekPoint = new SeekPosition(firstSeekTimeUs,
                this.positions.get(floor));
        // From the example above, 1500 is neither exact nor last, so the pair is (1000, 2000); a
        // target of 2500 would give 2000 twice.
        if (firstSeekTimeUs == timeUs || (floor == (this.timesUs.size - 1))) {
            return new SeekPointPair(firstSeekPoint, firstSeekPoint);
        }
        int secondSeekPointIndex = floor + 1;
        SeekPosition secondSeekPoint = new SeekPosition(this.timesUs.get(secondSeekPointIndex),
                this.positions.get(secondSeekPointIndex));
        return new SeekPointPair(firstSeekPoint, secondSeekPoint);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
