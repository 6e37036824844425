/*
 * Both methods create a fresh call status for each native call and check it with
 * CallStatusHandler. A reported error therefore becomes an exception rather than a silent failure.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.UniffiLoader;

/**
 * Allocates and frees RustBuffers through the native library.
 */
public final class RustBufferCompanion {

    public static RustBuffer.ByValue alloc(long size) {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        RustBuffer.ByValue buffer = UniffiLoader.getLib().ffi_dpay_ffi_rustbuffer_alloc(size, status);
        // The status is checked before the buffer is inspected, so a failed allocation throws from
        // checkCallStatus first.
        DpayFfiBindings.checkCallStatus(CallStatusHandler.INSTANCE, status);
        // Any null data pointer throws whatever the size, so callers never receive a buffer
        // without memory behind it.
        if (buffer.data == null) {
            throw new RuntimeException("RustBuffer.alloc() returned null data pointer (size=" + size + ")");
        }
        return buffer;
    }

    public static void free(RustBuffer.ByValue buffer) {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLoader.getLib().ffi_dpay_ffi_rustbuffer_free(buffer, status);
        DpayFfiBindings.checkCallStatus(CallStatusHandler.INSTANCE, status);
    }
}
