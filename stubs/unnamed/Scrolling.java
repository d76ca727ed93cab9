// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): rememberScrollState / verticalScroll / horizontalScroll: the stand-in shows all content, so no scrolling.
package unnamed;

public class Scrolling {
    static final class State {
        int value;
    }

    public static State rememberScrollState(UiComposer composer) {
        Object v = composer.rememberedValue();
        if (v == ComposerSlots.EMPTY) {
            v = new State();
            composer.updateRememberedValue(v);
        }
        return (State) v;
    }

    public static UiModifier verticalScroll(UiModifier modifier, Object state) {
        return modifier;
    }

    public static UiModifier horizontalScroll(UiModifier modifier, Object state) {
        return modifier;
    }
}
