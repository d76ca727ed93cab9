/*
 * Small static wrappers that make a single Android platform call each, for bitmaps, audio focus
 * requests, autofill importance and password input types.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.text.InputType;
import android.view.View;
import android.view.ViewStructure;

public abstract class PlatformCompat {
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, ColorSpace colorSpace) {
        // Passes null display metrics and true for hasAlpha, along with the given colour space.
        return Bitmap.createBitmap(null, width, height, config, true, colorSpace);
    }

    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder disallowPauseWhenDucked(AudioFocusRequest.Builder builder) {
        // Sets pause-when-ducked to false and returns the same builder, so calls can be chained.
        return builder.setWillPauseWhenDucked(false);
    }

    public static void setImportantForAutofill(AndroidComposeView owner) {
        owner.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void setPasswordInputType(ViewStructure viewStructure) {
        // Combines the text class with the password variation bits so the autofill structure
        // reports a password field.
        viewStructure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
