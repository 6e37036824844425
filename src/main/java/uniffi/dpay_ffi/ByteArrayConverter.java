/*
 * Encodes a byte array as a 4-byte length followed by the raw bytes, and decodes the same layout.
 */
package uniffi.dpay_ffi;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;

public final class ByteArrayConverter implements BufferConverter {
    public static final ByteArrayConverter INSTANCE = new ByteArrayConverter();

    public final Object read(ByteBuffer buf) {
        // The length prefix sets the array size, and read then consumes exactly that many bytes.
        byte[] byteArray = new byte[buf.getInt()];
        buf.get(byteArray);
        return byteArray;
    }

    public final long allocationSize(Object value) {
        byte[] bytes = (byte[]) value;
        Intrinsics.checkNotNullParameter(bytes, "value");
        // Four bytes for the length prefix plus the data, so a 10-byte array needs 14.
        return bytes.length + 4L;
    }

    public final void write(Object value, ByteBuffer buf) {
        byte[] bytes = (byte[]) value;
        Intrinsics.checkNotNullParameter(bytes, "value");
        buf.putInt(bytes.length);
        buf.put(bytes);
    }

    public final Object lift(RustBuffer.ByValue buffer) {
        return FfiConverterHelper.liftFromBuffer(this, buffer);
    }
}
