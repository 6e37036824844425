/*
 * Function3 adapters that pass a future, a continuation callback and a callback-data handle to the
 * one native buffer poll function; all three constants act alike.
 */
package bindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import uniffi.yttrium_wcpay.UniffiLib;
import uniffi.yttrium_wcpay.UniffiRustFutureContinuationCallback;

/**
 * The poll function of each WalletConnectPay call (all three return a buffer).
 */
public enum RustFuturePollRustBuffer implements Function3<Object, Object, Object, Object> {
    PAYMENT_OPTIONS, REQUIRED_ACTIONS, CONFIRM_PAYMENT;

    @Override
    public Object invoke(Object future, Object callback, Object data) {
        // Arguments arrive untyped, so a wrong type fails here with ClassCastException before the
        // native call is made.
        UniffiLib.INSTANCE.ffi_yttrium_rust_future_poll_rust_buffer((Long) future, (UniffiRustFutureContinuationCallback) callback, (Long) data);
        return Unit.INSTANCE;
    }
}
