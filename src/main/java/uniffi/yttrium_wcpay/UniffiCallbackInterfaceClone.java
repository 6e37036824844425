/*
 * JNA callback the native side uses to clone a handle; it returns the new handle.
 */
package uniffi.yttrium_wcpay;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceClone extends Callback {
    long callback(long handle);
}
