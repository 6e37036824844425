/*
 * Holds the error handler for the payment library's calls: it lifts the error buffer to a string
 * and wraps that in WalletConnectPayException.
 */
package bindings;

import uniffi.yttrium_wcpay.CallStatusErrorHandler;
import uniffi.yttrium_wcpay.RustBufferStringLifter;
import uniffi.yttrium_wcpay.WalletConnectPayException;

public final class ErrorConverters {
    /**
     * The payment library's errors: the buffer holds the message as UTF-8.
     */
    public static final CallStatusErrorHandler WALLET_CONNECT_PAY = errorBuf -> new WalletConnectPayException((String) RustBufferStringLifter.instance.invoke(errorBuf));
}
