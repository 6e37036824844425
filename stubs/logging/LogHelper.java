// Stand-in for React Native's FLog: android.util.Log warnings.
package logging;

import android.util.Log;

public final class LogHelper {

    private LogHelper() {
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
