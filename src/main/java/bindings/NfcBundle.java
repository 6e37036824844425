/*
 * Holder with no checks; each array stays null until the decoder sets it.
 */
package bindings;

/**
 * Three byte arrays from nfc_decode_bundle: the signed update, the read-state envelope and the
 * update's request id.
 */
public final class NfcBundle {
    public byte[] first;
    public byte[] second;
    public byte[] third;
}
