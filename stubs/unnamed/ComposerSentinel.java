// Stand-in for Compose's Composer.Empty (runtime Composer.Companion): ScreenLambda reads ComposerSlots.EMPTY through it.
package unnamed;

public class ComposerSentinel extends ComposerSlots {
}
