/*
 * JNA passes this struct by reference, so native calls write code and error_buf into it.
 * FieldOrder fixes the layout to match the native struct.
 */
package uniffi.yttrium_wcpay;

import com.sun.jna.Structure;

/**
 * Filled by each native call: code 0 success, 1 the library's error, 2 a panic; error_buf holds
 * the error or panic message.
 */
@Structure.FieldOrder({"code", "error_buf"})
public final class UniffiRustCallStatus extends Structure {
    public byte code;
    public RustBuffer.ByValue error_buf;
}
