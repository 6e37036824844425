/*
 * WalletException subtype with no fields, whose getMessage always returns an empty string.
 */
package app.wallet.bindings;

public final class ExpiredError extends WalletException {

    public ExpiredError() {
        super();
    }

    @Override
    public String getMessage() {
        return "";
    }
}
