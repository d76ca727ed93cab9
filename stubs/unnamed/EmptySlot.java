// Stand-in for Compose's Composer (runtime ComposerImpl) and its renamed names: Composer.Empty under its names (one object).
package unnamed;

public class EmptySlot {
}
