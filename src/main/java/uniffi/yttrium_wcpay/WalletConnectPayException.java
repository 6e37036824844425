/*
 * Unchecked, so code that throws it needs no throws clause; the message is its only state.
 */
package uniffi.yttrium_wcpay;

/**
 * The payment library's error (malformed JSON, an unknown payment or option), with its message.
 */
public final class WalletConnectPayException extends RuntimeException {
    public WalletConnectPayException(String message) {
        super(message);
    }
}
