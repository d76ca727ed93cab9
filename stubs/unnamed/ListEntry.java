// Stand-in for Compose's composer internals (runtime): ComposeStackTraceFrame (source information and group key).
package unnamed;

public class ListEntry {
    public final Object sourceInfo;
    public final Integer key;

    public ListEntry(Object sourceInfo, Integer key) {
        this.sourceInfo = sourceInfo;
        this.key = key;
    }
}
