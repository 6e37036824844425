/*
 * Releases native buffers through the payment library and turns any status it reports into an
 * exception via CallStatusHandler.
 */
package uniffi.yttrium_wcpay;

public final class RustBufferCompanion {
    /**
     * Hands a buffer back to the library that allocated it.
     */
    public static void free(RustBuffer.ByValue buffer) {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib.INSTANCE.ffi_yttrium_rustbuffer_free(buffer, status);
        RustCallHelper.checkCallStatus(CallStatusHandler.INSTANCE, status);
    }
}
