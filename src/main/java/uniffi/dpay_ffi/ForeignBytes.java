/*
 * JNA struct of a byte count and then a data pointer; FieldOrder fixes that memory order, and
 * ByValue passes the struct by value.
 */
package uniffi.dpay_ffi;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Bytes owned by the caller, lent to the native side.
 */
@Structure.FieldOrder({"len", "data"})
public class ForeignBytes extends Structure {
    public int len;
    public Pointer data;

    public static class ByValue extends ForeignBytes implements Structure.ByValue {
    }
}
