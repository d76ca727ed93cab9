// Stand-in for Compose's Composer (runtime ComposerImpl) and its renamed names
package unnamed;

public class ComposerConstants extends ComposerSlots {
}
