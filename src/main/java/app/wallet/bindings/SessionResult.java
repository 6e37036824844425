/*
 * Plain mutable holder with public fields and no checks; each field stays null until someone sets
 * it.
 */
package app.wallet.bindings;

/**
 * What a card session ends with: the merchant's outcome, the result bytes the reader sent and the
 * wire bundle the card had handed over.
 */
public final class SessionResult {
    public ReaderState status;
    public byte[] response;
    public byte[] wire;
}
