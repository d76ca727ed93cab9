// Stand-in for Compose's Composer (runtime ComposerImpl): the composer object ComposeHost makes, so every name of the composer fits it.
package unnamed;

public class RenderContext extends ComposerScope {
}
