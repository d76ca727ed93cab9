/*
 * A one-argument Kotlin callback for a LinkDownloader whose mode picks how the argument is read.
 * Mode 0 treats it as an activity outcome and calls onResultOk only on RESULT_OK. Any other mode
 * treats it as a Uri and launches a UriTask on the main dispatcher in the downloader's coroutine
 * scope. Both paths return Unit.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class UriDispatcher implements Function1 {
    public final int mode;
    public final LinkDownloader owner;

    /**
     * index becomes mode: 0 selects the activity-result branch and any other value selects the Uri
     * branch.
     */
    public UriDispatcher(LinkDownloader owner, int index) {
        this.mode = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        LinkDownloader listener = this.owner;
        switch (this.mode) {
            case 0:
                ActivityOutcome output = (ActivityOutcome) arg;
                output.getClass();
                // Every other result code, including RESULT_CANCELED, is ignored.
                boolean success = output.resultCode == Activity.RESULT_OK;
                if (success) {
                    listener.onResultOk();
                }
                return Unit.INSTANCE;
            default:
                Uri uri = (Uri) arg;
                // A null Uri launches nothing.
                if (uri != null) {
                    listener.getClass();
                    CoroutineScope scope = ScopeHelpers.scopeOf(listener);
                    CoroutineHelpers.launch(scope, Dispatchers.getMain(), new UriTask(listener, uri, null, 5), 2);
                }
                return Unit.INSTANCE;
        }
    }
}
