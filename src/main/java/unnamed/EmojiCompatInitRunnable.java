/*
 * Runnable whose behaviour is fixed by the constructor used: kinds 0 and 1 do nothing, and kind 2
 * loads EmojiCompat inside a trace section when it is configured.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Trace;

public final class EmojiCompatInitRunnable implements Runnable {
    public final int kind;

    public EmojiCompatInitRunnable(FontCallback owner, Typeface typeface) {
        this.kind = 0;
    }

    public EmojiCompatInitRunnable(FontCallback owner, int i) {
        this.kind = 1;
    }

    public EmojiCompatInitRunnable() {
        this.kind = 2;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    // endSection runs even when load throws, keeping it paired with beginSection.
                    Trace.endSection();
                }
                return;
        }
    }
}
