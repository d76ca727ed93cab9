/*
 * Holds a named, timestamped record of items and tags. Both lists are wrapped in unmodifiable
 * views, so they can't be changed through this object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Snapshot {
    public final String name;
    public final long timestamp;
    public final List items;
    public final List tags;

    public Snapshot(String name, long timestamp, ArrayList items, List tags) {
        this.name = name;
        this.timestamp = timestamp;
        this.items = Collections.unmodifiableList(items);
        this.tags = Collections.unmodifiableList(tags);
    }
}
