/*
 * Native code invokes callback with the poll's data value and a poll-result byte.
 */
package uniffi.dpay_ffi;

import com.sun.jna.Callback;

public interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(long data, byte pollResult);
}
