package util;

import java.util.Arrays;

/**
 * Array formatting for log lines.
 */
public final class ByteArrayOps {

    private ByteArrayOps() {
    }

    /** The items in brackets, comma-separated, e.g. "[android.nfc.tech.IsoDep]". */
    public static String format(String[] items) {
        return Arrays.toString(items);
    }
}
