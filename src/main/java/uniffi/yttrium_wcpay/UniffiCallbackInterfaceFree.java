/*
 * JNA callback the native side uses to release a handle it no longer needs.
 */
package uniffi.yttrium_wcpay;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceFree extends Callback {
    void callback(long handle);
}
