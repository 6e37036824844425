/*
 * A checked exception whose message is always the fixed text payer declined.
 */
package app.nfc;

/**
 * The card answered a GET with 6985: the payer declined the payment.
 */
public final class CardResponseException extends Exception {

    public CardResponseException() {
        super("payer declined");
    }
}
