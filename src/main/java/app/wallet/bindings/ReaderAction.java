/*
 * Seven actions on the wire as 1 to 7, so PROCEED is sent as 1 and AWAITING_RETRY as 7.
 */
package app.wallet.bindings;

/**
 * What the reader conductor asks its caller to do after a card answer. The wire value is the
 * ordinal plus one, so the order is fixed.
 */
public enum ReaderAction {
    PROCEED,
    WAITING_USER_APPROVAL,
    PAYMENT_RECEIVED,
    ACK_SENT,
    CONFIRMED,
    DECLINED,
    AWAITING_RETRY
}
