/*
 * Reports whether platform system tracing is currently enabled, using Trace.isEnabled.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceCompat {
    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }

}
