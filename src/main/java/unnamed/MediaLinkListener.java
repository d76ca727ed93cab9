/*
 * Callback contract that receives a resolved Uri with load details and a retry flag, or a reset.
 */
package unnamed;

import android.net.Uri;

public interface MediaLinkListener {
    boolean onLinkResolved(Uri uri, LoadDetails details, boolean retry);

    void onReset();
}
