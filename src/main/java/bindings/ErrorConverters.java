package bindings;

import uniffi.yttrium_wcpay.ByteArrayConverter;
import uniffi.yttrium_wcpay.RustBufferPaymentOptionsLifter;
import uniffi.yttrium_wcpay.WalletConnectPayException;

public final class ErrorConverters {
    /**
     * The payment library's errors: the buffer holds the message as UTF-8.
     */
    public static final ByteArrayConverter BYTE_ARRAY = errorBuf -> new WalletConnectPayException((String) RustBufferPaymentOptionsLifter.instance.invoke(errorBuf));
}
