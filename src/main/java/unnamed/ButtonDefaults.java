/*
 * Supplies default padding and minimum size values for buttons, and two color sets built from a
 * ColorPalette. Each color set is cached on a field of the palette it came from, so later calls
 * with the same palette return the stored object without repeating the token lookups.
 */
package unnamed;

public abstract class ButtonDefaults {
   public static final PaddingValues largePadding;
   public static final PaddingValues smallPadding;
   public static final float minWidth;
   public static final float minHeight;

   static {
      largePadding = new PaddingValues(24.0F, 8.0F, 24.0F, 8.0F);
      androidx.compose.foundation.layout.PaddingKt.PaddingValues(16.0F, 8.0F, 24.0F, 8.0F);
      smallPadding = new PaddingValues(12.0F, 8.0F, 12.0F, 8.0F);
      androidx.compose.foundation.layout.PaddingKt.PaddingValues(12.0F, 8.0F, 16.0F, 8.0F);
      minWidth = 58.0F;
      minHeight = 40.0F;
   }

   public static ButtonColors containedColors(ColorPalette colorScheme) {
      ButtonColors cached = colorScheme.cachedContainedColors;
      ButtonColors colors = cached;
      // A null cache field means this palette has not built the contained set yet; the new set is
      // stored back on the palette before returning.
      if (cached == null) {
         // Tokens 26 and 10 are used as they are, while token 18 is used twice, at 12% and 38%
         // alpha.
         colors = new ButtonColors(ColorSpecs.tokenColor(colorScheme, 26), ColorSpecs.tokenColor(colorScheme, 10), ColorUtils.withAlpha(0.12F, ColorSpecs.tokenColor(colorScheme, 18)), ColorUtils.withAlpha(0.38F, ColorSpecs.tokenColor(colorScheme, 18)));
         colorScheme.cachedContainedColors = colors;
      }

      return colors;
   }

   public static ButtonColors outlinedColors(ColorPalette colorScheme) {
      ButtonColors cached = colorScheme.cachedOutlinedColors;
      ButtonColors colors = cached;
      if (cached == null) {
         // The transparent color fills both the first and third slots, so only the second and
         // fourth slots take palette tokens.
         long containerColor = ColorUtils.TRANSPARENT;
         colors = new ButtonColors(containerColor, ColorSpecs.tokenColor(colorScheme, 26), containerColor, ColorUtils.withAlpha(0.38F, ColorSpecs.tokenColor(colorScheme, 18)));
         colorScheme.cachedOutlinedColors = colors;
      }

      return colors;
   }
}
