/*
 * JNA callback signature for the logger's log method. It takes the handle, the message buffer, an
 * out-return pointer and the status to fill on failure.
 */
package uniffi.yttrium_wcpay;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import java.nio.charset.CharacterCodingException;

public interface UniffiCallbackInterfaceLoggerMethod0 extends Callback {
    void callback(long handle, RustBuffer.ByValue message, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) throws CharacterCodingException;
}
