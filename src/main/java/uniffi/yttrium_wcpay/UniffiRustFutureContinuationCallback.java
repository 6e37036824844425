/*
 * JNA callback that the native future invokes after ffi_yttrium_rust_future_poll_rust_buffer to
 * wake the waiting call.
 */
package uniffi.yttrium_wcpay;

import com.sun.jna.Callback;

/**
 * Called by the native side with the data handle given to poll and the poll result (0 ready).
 */
public interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(long data, byte pollResult);
}
