/*
 * Wraps an array of Spec values as a SpecProvider.
 */
package unnamed;

public final class SpecArray implements SpecProvider {
    public final Spec[] items;

    public SpecArray(Spec[] specArr) {
        // Keeps the caller's array itself, so changes to it show through.
        this.items = specArr;
    }
}
