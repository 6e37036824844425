/*
 * Abstract base of the wallet exceptions. LIFTER is one shared RustBufferErrorLifter instance.
 */
package app.wallet.bindings;

import uniffi.dpay_ffi.RustBufferErrorLifter;

public abstract class WalletException extends Exception {

    public static final RustBufferErrorLifter LIFTER = new RustBufferErrorLifter();

    public WalletException() {
        super();
    }
}
