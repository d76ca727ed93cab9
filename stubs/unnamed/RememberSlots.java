// Stand-in for Compose's Composer.Empty (runtime Composer.Companion): ComposeUtils reads ComposerSlots.EMPTY through it.
package unnamed;

public class RememberSlots extends ComposerSlots {
}
