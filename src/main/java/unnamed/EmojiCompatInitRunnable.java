package unnamed;

import android.graphics.Typeface;
import android.os.Trace;

public final class EmojiCompatInitRunnable implements Runnable {
    public final int kind;

    public EmojiCompatInitRunnable(us2 owner, Typeface typeface) {
        this.kind = 0;
    }

    public EmojiCompatInitRunnable(us2 owner, int i) {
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
                    int i = v43.a;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (zi0.d()) {
                        zi0.a().e();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
        }
    }
}
