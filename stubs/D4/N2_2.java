// Stand-in for CameraX's Logger (minified): debug (a) and error (b) lines, through logging.Logger.
package D4;

import logging.Logger;

public final class N2_2 {

    private N2_2() {
    }

    /**
     * Forwards every line, whereas CameraX's Logger first checks whether the tag's level is
     * loggable.
     */
    public static void a(String tag, String message) {
        Logger.debug(tag, message);
    }

    public static void b(String tag, String message) {
        Logger.error(tag, message, null);
    }
}
