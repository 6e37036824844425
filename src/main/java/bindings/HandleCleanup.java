/*
 * Frees one native payment object by its handle when run, then checks the call status with
 * CallStatusHandler.INSTANCE.
 */
package bindings;

import uniffi.yttrium_wcpay.CallStatusHandler;
import uniffi.yttrium_wcpay.RustCallHelper;
import uniffi.yttrium_wcpay.UniffiLib;
import uniffi.yttrium_wcpay.UniffiRustCallStatus;

/**
 * Frees a WalletConnectPay's native handle; holds only the handle value.
 */
public final class HandleCleanup implements Runnable {
    public final long handle;

    public HandleCleanup(long handle) {
        this.handle = handle;
    }

    @Override
    public void run() {
        // A fresh status per call; an error status makes checkCallStatus throw, and that exception
        // comes out of run().
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib.INSTANCE.uniffi_yttrium_fn_free_walletconnectpayjson(handle, status);
        RustCallHelper.checkCallStatus(CallStatusHandler.INSTANCE, status);
    }
}
