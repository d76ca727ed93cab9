// Stand-in for Compose's Composer (runtime ComposerImpl) and its renamed names
package unnamed;

public class ComposerSlots {
    public static final EmptyMarker EMPTY = new EmptyMarker();
}
