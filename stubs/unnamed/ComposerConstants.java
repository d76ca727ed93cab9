// Stand-in for Compose's Composer.Empty (runtime Composer.Companion): PlayerControls and ContentSwitchLambda read ComposerSlots.EMPTY through it.
package unnamed;

public class ComposerConstants extends ComposerSlots {
}
