/*
 * Adapts the native complete-with-buffer call to a two-argument function that takes a future
 * handle and a call status for the native side to fill in.
 */
package uniffi.yttrium_wcpay;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RustFutureCompleteRustBuffer extends Lambda implements Function2 {
    public static final RustFutureCompleteRustBuffer instance = new RustFutureCompleteRustBuffer(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any Number is accepted for the handle and converted to long.
        long longValue = ((Number) obj).longValue();
        UniffiRustCallStatus uniffiRustCallStatus = (UniffiRustCallStatus) obj2;
        Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "continuation");
        return UniffiLib.INSTANCE.ffi_yttrium_rust_future_complete_rust_buffer(longValue, uniffiRustCallStatus);
    }

    public RustFutureCompleteRustBuffer(int i) {
        super(i);
    }
}
