// Stand-in for Compose's Composer.Empty (runtime Composer.Companion): the one marker of a slot not yet written.
package unnamed;

public class ComposerSlots {
    public static final EmptyMarker EMPTY = new EmptyMarker();
}
