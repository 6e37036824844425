package uniffi.yttrium_wcpay;

import kotlin.jvm.functions.Function2;
import runtime.FunctionBase;
import runtime.NullChecks;

public final class RustFutureCompleteRustBuffer extends FunctionBase implements Function2 {
    public static final RustFutureCompleteRustBuffer instance = new RustFutureCompleteRustBuffer(2);

    /**
     * Completes the native future named by the handle in the first argument and returns its result
     * buffer. Errors are written into the status passed second.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        UniffiRustCallStatus uniffiRustCallStatus = (UniffiRustCallStatus) obj2;
        NullChecks.checkNotNullParameter("continuation", uniffiRustCallStatus);
        return UniffiLib.INSTANCE.ffi_yttrium_rust_future_complete_rust_buffer(longValue, uniffiRustCallStatus);
    }

    public RustFutureCompleteRustBuffer(int i) {
        super(i);
    }
}
