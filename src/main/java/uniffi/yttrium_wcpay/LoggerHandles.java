/*
 * Holds the one handle table that the logger callbacks use to look up, clone and remove entries.
 */
package uniffi.yttrium_wcpay;

import handles.HandleMap;

public final class LoggerHandles {
    /**
     * The loggers handed to the native side, by handle.
     */
    public static final HandleMap handleMap = new HandleMap();
}
