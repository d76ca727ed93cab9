/*
 * Holds a list of items with a timestamp, and orders instances ascending by timeUs.
 */
package unnamed;

import java.util.ArrayList;

public final class TimedItem implements Comparable {
    public final ArrayList items;
    public long timeUs;

    public TimedItem() {
        // Starts one above Long.MIN_VALUE.
        this.timeUs = -9223372036854775807L;
        this.items = new ArrayList();
    }

    @Override
    public final int compareTo(Object other) {
        TimedItem timed = (TimedItem) other;
        return Long.compare(this.timeUs, timed.timeUs);
    }
}
