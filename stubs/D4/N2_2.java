// Stand-in for CameraX's Logger (minified): debug (a) and error (b) lines to android.util.Log.
package D4;

import android.util.Log;

public final class N2_2 {

    private N2_2() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
