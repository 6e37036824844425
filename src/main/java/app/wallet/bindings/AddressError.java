/*
 * WalletException subtype with no fields, whose getMessage always returns an empty string.
 */
package app.wallet.bindings;

public final class AddressError extends WalletException {

    public AddressError() {
        super();
    }

    @Override
    public String getMessage() {
        return "";
    }
}
