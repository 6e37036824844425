/*
 * Plain enum of seven states; ordinals follow declaration order from IDLE to PENDING.
 */
package app.nfc;

/**
 * Where the Solana card side stands in one payment: armed and idle, linked by a SELECT, holding a
 * request for the payer, serving the payment, or ended by the receipt (or a decline).
 */
public enum CardState {
    IDLE,
    LINKING,
    AWAITING_PAYMENT,
    SETTLING,
    SUCCESS,
    DECLINED,
    PENDING,
}
