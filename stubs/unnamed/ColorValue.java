// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class ColorValue {
    public static final long BLACK = ColorUtils.color(0xFF000000L);
    public static final long TRANSPARENT = ColorUtils.TRANSPARENT;
    public final long value;

    public ColorValue(long value) {
        this.value = value;
    }

    public static long withAlpha(float alpha, long color) {
        return ColorUtils.withAlpha(alpha, color);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorValue && ((ColorValue) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
