/*
 * Declares the native entry points as Java methods so JNA can map each call by name. Most calls
 * take a UniffiRustCallStatus that the caller checks afterwards with checkCallStatus.
 */
package uniffi.yttrium_wcpay;

import app.wallet.bindings.CleanerFactory;

import com.sun.jna.Library;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The native payment library's functions, bound by name through JNA.
 */
public interface UniffiLib extends Library {
    /**
     * Reading INSTANCE forces UniffiLibLoader's lazy value, so the native library loads when this
     * interface is first initialized.
     */
    UniffiLib INSTANCE = (UniffiLib) UniffiLibLoader.lib.getValue();

    /**
     * java.lang.ref.Cleaner where the platform has it (kind 0), else the fallback cleaner (kind 1).
     */
    Lazy cleanerLazy = LazyKt.lazy(() -> {
        try {
            // This only probes whether the class is present; no Cleaner is created here.
            Class.forName("java.lang.ref.Cleaner");
            return new CleanerFactory(0);
        } catch (ClassNotFoundException e) {
            return new CleanerFactory(1);
        }
    });

    RustBuffer.ByValue ffi_yttrium_rustbuffer_alloc(long size, UniffiRustCallStatus status);

    void ffi_yttrium_rustbuffer_free(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    /**
     * Returns a long handle for the new object, which the clone and free functions below take.
     */
    long uniffi_yttrium_fn_constructor_walletconnectpayjson_new(RustBuffer.ByValue configJson, UniffiRustCallStatus status);

    long uniffi_yttrium_fn_clone_walletconnectpayjson(long handle, UniffiRustCallStatus status);

    /**
     * Releases the object behind the handle; the handle must not be used after this call.
     */
    void uniffi_yttrium_fn_free_walletconnectpayjson(long handle, UniffiRustCallStatus status);

    /**
     * The async methods take a clone of the handle and return a future handle for the poll,
     * complete and free functions below.
     */
    long uniffi_yttrium_fn_method_walletconnectpayjson_get_payment_options(long handle, RustBuffer.ByValue json);

    long uniffi_yttrium_fn_method_walletconnectpayjson_get_required_payment_actions(long handle, RustBuffer.ByValue json);

    long uniffi_yttrium_fn_method_walletconnectpayjson_confirm_payment(long handle, RustBuffer.ByValue json);

    void ffi_yttrium_rust_future_poll_rust_buffer(long future, UniffiRustFutureContinuationCallback callback, long data);

    RustBuffer.ByValue ffi_yttrium_rust_future_complete_rust_buffer(long future, UniffiRustCallStatus status);

    void ffi_yttrium_rust_future_free_rust_buffer(long future);
}
