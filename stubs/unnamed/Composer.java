// Stand-in for Compose's Composer (runtime ComposerImpl) and its renamed names: The composer's other names: empty subclasses, so the runtime object (a jz) is every one of them.
package unnamed;

public class Composer extends UiComposer {
}
