/*
 * Resumes a suspended continuation when native code reports progress on a future.
 */
package uniffi.yttrium_wcpay;

import async.FutureContinuation;
import errors.UniffiInternalException;

public final class uniffiRustFutureContinuationCallbackImpl implements UniffiRustFutureContinuationCallback {
    public static final uniffiRustFutureContinuationCallbackImpl INSTANCE = new uniffiRustFutureContinuationCallbackImpl();

    private uniffiRustFutureContinuationCallbackImpl() {}

    /**
     * data is the key the continuation was stored under, and removing it drops the map entry.
     * value is passed on as the poll result.
     */
    @Override
    public void callback(long data, byte value) throws UniffiInternalException {
        ((FutureContinuation) RustCallHelper.handleMap.remove(data)).resume(Byte.valueOf(value));
    }
}
