// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): Colours are Compose's packed longs (sRGB ARGB in the high 32 bits); 16 is Color.Unspecified.
package unnamed;

public class ColorUtils {
    public static final long TRANSPARENT = 0L;
    public static final long UNSPECIFIED = 16L;

    // Color(argb)
    public static long color(long argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }

    // color.copy(alpha = alpha)
    public static long withAlpha(float alpha, long color) {
        long argb = color >>> 32;
        long a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return color((argb & 0xFFFFFFL) | (a << 24));
    }
}
