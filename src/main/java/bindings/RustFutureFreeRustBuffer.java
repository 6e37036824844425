/*
 * All three constants free a future through the same native buffer-future function; the constant
 * only tells which call it serves.
 */
package bindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import uniffi.yttrium_wcpay.UniffiLib;

/**
 * The future-free function of each WalletConnectPay call.
 */
public enum RustFutureFreeRustBuffer implements Function1<Object, Object> {
    PAYMENT_OPTIONS, REQUIRED_ACTIONS, CONFIRM_PAYMENT;

    @Override
    public Object invoke(Object future) {
        // The argument must be a Long future handle; anything else fails the cast.
        UniffiLib.INSTANCE.ffi_yttrium_rust_future_free_rust_buffer((Long) future);
        return Unit.INSTANCE;
    }
}
