/*
 * Runnable that frees a native handle through the UniFFI library. Kind 0 calls
 * uniffi_dpay_ffi_fn_free_fficardsession and any other kind calls
 * uniffi_dpay_ffi_fn_free_ffireaderconductor. After either call, checkCallStatus inspects the
 * status that the call filled in.
 */
package app.wallet.bindings;

import com.sun.jna.Pointer;

import uniffi.dpay_ffi.CallStatusHandler;
import uniffi.dpay_ffi.DpayFfiBindings;
import uniffi.dpay_ffi.UniffiLib;
import uniffi.dpay_ffi.UniffiRustCallStatus;

public final class FreeHandleTask implements Runnable {

    public final int handleKind;
    public final Pointer handle;

    public FreeHandleTask(Pointer handle, int kind) {
        this.handleKind = kind;
        this.handle = handle;
    }

    @Override
    public void run() {
        switch (handleKind) {
            case 0: {
                // A fresh status object for each call means the check sees only this call's
                // outcome. getLib loads the library on first use.
                UniffiRustCallStatus status = new UniffiRustCallStatus();

                UniffiLib.Companion.getClass();
                UniffiLoader.getLib().uniffi_dpay_ffi_fn_free_fficardsession(handle, status);
                DpayFfiBindings.checkCallStatus(CallStatusHandler.INSTANCE, status);
                return;
            }
            default: {
                UniffiRustCallStatus status = new UniffiRustCallStatus();

                UniffiLib.Companion.getClass();
                UniffiLoader.getLib().uniffi_dpay_ffi_fn_free_ffireaderconductor(handle, status);
                DpayFfiBindings.checkCallStatus(CallStatusHandler.INSTANCE, status);
                return;
            }
        }
    }
}
