/*
 * Shared steps that move values between Java and native RustBuffers through a converter: lowering
 * sizes, allocates and writes a buffer, and lifting reads a buffer back and then frees it.
 */
package uniffi.dpay_ffi;

import kotlin.jvm.internal.Intrinsics;
import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;

public abstract class FfiConverterHelper {
    public static Object lift(BufferConverter converter, RustBuffer.ByValue buffer) {
        Intrinsics.checkNotNullParameter(buffer, "value");
        return converter.lift(buffer);
    }

     public static RustBuffer.ByValue lowerIntoBuffer(BufferConverter converter, Object value) throws CharacterCodingException {
        // Allocates exactly allocationSize bytes, so write must never put more than that.
        RustBuffer.ByValue byValue = RustBuffer.Companion.alloc(converter.allocationSize(value));
         try {
             Pointer pointer = byValue.data;
             Intrinsics.checkNotNull(pointer);
             ByteBuffer buf = pointer.getByteBuffer(0, byValue.capacity);
             buf.order(ByteOrder.BIG_ENDIAN);
             converter.write(value, buf);
             // Records how many bytes write actually used as the buffer's length.
             byValue.writeField("len", (long) buf.position());
         } catch (Throwable th) {
             // Frees the allocation if writing or recording the length throws, then rethrows.
             RustBuffer.Companion.free(byValue);
             throw th;
         }

         return byValue;
    }

    public static Object liftFromBuffer(BufferConverter converter, RustBuffer.ByValue buffer) {
        Intrinsics.checkNotNullParameter(buffer, "rbuf");
        ByteBuffer buf = buffer.asByteBuffer();
        Intrinsics.checkNotNull(buf);
        try {
            Object value = converter.read(buf);
            // The whole buffer must be consumed; leftover bytes mean the layouts disagree, and
            // they raise an exception.
            if (!buf.hasRemaining()) {
                return value;
            }
            throw new RuntimeException("junk remaining in buffer after lifting, something is very wrong!!");
        } finally {
            // Freed whether reading succeeds or fails, so callers must not reuse the buffer.
            RustBuffer.Companion.free(buffer);
        }
    }
}
