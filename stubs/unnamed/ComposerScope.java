// Stand-in for Compose's Composer (runtime ComposerImpl): the composer type the dialogs and panels cast to; RenderContext extends it.
package unnamed;

public class ComposerScope extends ComposeComposer {
}
