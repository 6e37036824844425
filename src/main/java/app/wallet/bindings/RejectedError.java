/*
 * WalletException subtype with no fields, whose getMessage always returns an empty string.
 */
package app.wallet.bindings;

public final class RejectedError extends WalletException {

    public RejectedError() {
        super();
    }

    @Override
    public String getMessage() {
        return "";
    }
}
