/*
 * Static forwarders to Android framework APIs for building typefaces with custom font fallbacks,
 * creating font family builders, reading a motion event's classification, assembling WindowInsets
 * through a builder, and creating SurfaceControl transactions. Each non-empty method makes exactly
 * one framework call and adds no logic of its own, so callers hold the builder objects and pass
 * them between steps.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.MotionEvent;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class PlatformApi {
    /**
     * The given family becomes the first choice, and families added later through
     * addCustomFallback are tried after it in the order they were added.
     */
    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static FontFamily.Builder fontFamilyBuilderOf(Font font) {
        return new FontFamily.Builder(font);
    }

    public static void addCustomFallback(Typeface.CustomFallbackBuilder customFallbackBuilder,
            FontFamily fontFamily) {
        customFallbackBuilder.addCustomFallback(fontFamily);
    }

    public static void setSystemFallback(Typeface.CustomFallbackBuilder customFallbackBuilder,
            String fallbackName) {
        // The named system family is consulted after all custom fallbacks when none of them covers
        // a character.
        customFallbackBuilder.setSystemFallback(fallbackName);
    }

    public static void getMotionClassification(MotionEvent motionEvent) {
        motionEvent.getClassification();
    }

    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets insets) {
        // The new builder starts from a copy of the given insets, so only the values set
        // afterwards differ.
        return new WindowInsets.Builder(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void noOp() {}

    public static void emptyHook() {}
}
