/*
 * Immutable positive pixel size whose equality, hash and text all derive from the single pixels
 * value, so equal sizes hash alike.
 */
package unnamed;

public final class PixelSize extends SizeSpec {
    public final int pixels;

    public PixelSize(int pixels) {
        this.pixels = pixels;
        if (pixels <= 0) {
            Errors.illegalArgument("px must be > 0.");
            // Throwing null guarantees the constructor never completes for a non-positive value.
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof PixelSize) && this.pixels == ((PixelSize) other).pixels;
    }

    @Override
    public final int hashCode() {
        return this.pixels;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.pixels);
    }
}
