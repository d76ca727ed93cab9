/*
 * Subclasses record once, at construction, whether the given integer is even.
 */
package unnamed;

public abstract class BitFlagHolder {
    public final boolean isEven;

    public BitFlagHolder(int value) {
        // Masking keeps only the lowest bit, so 6 & 1 is 0, giving true.
        this.isEven = (value & 1) == 0;
    }
}
