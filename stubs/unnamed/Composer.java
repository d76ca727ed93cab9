// Stand-in for Compose's Composer (runtime ComposerImpl): the composer's other names are empty subclasses, so the runtime object (a RenderContext) is every one of them.
package unnamed;

public class Composer extends UiComposer {
}
