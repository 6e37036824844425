/*
 * Encodes a nullable byte array as a 1-byte tag, 0 for null and 1 otherwise, followed when present
 * by the length-prefixed layout of ByteArrayConverter.
 */
package uniffi.dpay_ffi;

import java.nio.ByteBuffer;

public final class OptionalByteArrayConverter implements BufferConverter {
    public static final OptionalByteArrayConverter INSTANCE = new OptionalByteArrayConverter();

    public final Object read(ByteBuffer buf) {
        // Any nonzero tag is treated as present.
        if ((byte) buf.get() == 0) {
            return null;
        }
        byte[] byteArray = new byte[buf.getInt()];
        buf.get(byteArray);
        return byteArray;
    }

    public final long allocationSize(Object value) {
        byte[] bytes = (byte[]) value;
        if (bytes == null) {
            return 1;
        }

        // Tag, 4-byte length and data: a 10-byte array needs 15, while null needs 1.
        return bytes.length + 5L;
    }

    public final void write(Object value, ByteBuffer buf) {
        byte[] bytes = (byte[]) value;
        if (bytes == null) {
            buf.put((byte) 0);
            return;
        }

        buf.put((byte) 1);
        buf.putInt(bytes.length);
        buf.put(bytes);
    }

    public final Object lift(RustBuffer.ByValue buffer) {
        return FfiConverterHelper.liftFromBuffer(this, buffer);
    }
}
