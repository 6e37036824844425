/*
 * Six phases from IDLE to DECLINED; moving a constant changes the wire value of every constant
 * after it.
 */
package app.wallet.bindings;

/**
 * Phase of a reader conductor or a card session. The wire value is the ordinal plus one.
 */
public enum ConductorPhase {
    IDLE,
    LINKING,
    AWAITING_APPROVAL,
    SETTLING,
    COMPLETE,
    DECLINED
}
