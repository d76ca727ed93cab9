// Stand-in for Compose's Modifier (ui), as ModifierLambda names it; every modifier object is a UiModifier.
package unnamed;

public interface Modifier {
}
