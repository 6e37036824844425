/*
 * WalletException subtype with no fields, whose getMessage always returns an empty string.
 */
package app.wallet.bindings;

public final class TimeoutError extends WalletException {

    public TimeoutError() {
        super();
    }

    @Override
    public String getMessage() {
        return "";
    }
}
