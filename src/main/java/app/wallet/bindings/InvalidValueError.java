/*
 * WalletException subtype that holds one string. getMessage returns "v1=" followed by that string,
 * so a null value gives "v1=null".
 */
package app.wallet.bindings;

public final class InvalidValueError extends WalletException {

    public final String value;

    public InvalidValueError(String value) {
        super();
        this.value = value;
    }

    @Override
    public String getMessage() {
        String message = "v1=" + value;
        return message;
    }
}
