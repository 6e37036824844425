/*
 * JNA mirror of the native buffer struct; FieldOrder must match the native layout. asByteBuffer
 * exposes the used bytes to Java through a JNA view onto native memory.
 */
package uniffi.dpay_ffi;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Bytes owned by the native side: `capacity` allocated, `len` in use. Only the native library
 * allocates or frees them (RustBufferCompanion).
 */
@Structure.FieldOrder({"capacity", "len", "data"})
public class RustBuffer extends Structure {
    public static final RustBufferCompanion Companion = new RustBufferCompanion();

    public long capacity;
    public long len;
    public Pointer data;

    // ByValue makes the struct pass and return by value, which is how the alloc and free calls
    // take it.
    public static class ByValue extends RustBuffer implements Structure.ByValue {
    }

    /**
     * A big-endian view of the `len` bytes in use; empty when there are none.
     */
    public final ByteBuffer asByteBuffer() {
        if (data == null || len == 0L) {
            return ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN);
        }
        // The view reads native memory directly, so it is valid only until the buffer is freed.
        return data.getByteBuffer(0L, len).order(ByteOrder.BIG_ENDIAN);
    }
}
