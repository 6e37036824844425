/*
 * Three outcomes sent as 1, 2 and 3: SUCCESS, FAILED and PENDING, in that order.
 */
package app.wallet.bindings;

/**
 * Outcome the merchant reports back to the card. The wire value is the ordinal plus one.
 */
public enum ReaderState {
    SUCCESS,
    FAILED,
    PENDING
}
