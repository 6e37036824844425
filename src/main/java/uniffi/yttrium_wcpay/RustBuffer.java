/*
 * JNA mirror of the payment library's buffer struct, laid out in the order FieldOrder gives.
 */
package uniffi.yttrium_wcpay;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;

/**
 * A byte buffer that the native library allocated: capacity, length and data pointer. Whoever
 * receives one frees it through the library once (RustBufferCompanion.free).
 */
@Structure.FieldOrder({"capacity", "len", "data"})
public class RustBuffer extends Structure {
    // A plain object with no behavior of its own; freeing goes through RustBufferCompanion.
    public static final Object Companion = new Object();

    public long capacity;
    public long len;
    public Pointer data;

    public static class ByValue extends RustBuffer implements Structure.ByValue {
    }

    // Returns null when there is no data pointer, and otherwise a view of len bytes in native
    // memory.
    public final ByteBuffer asByteBuffer() {
        return data == null ? null : data.getByteBuffer(0, len);
    }
}
