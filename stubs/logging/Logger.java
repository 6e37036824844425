// Stand-in for the camera library's Logger: android.util.Log.
package logging;

import android.util.Log;

/**
 * Logs every call, without the library's log-level and tag-length checks.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
