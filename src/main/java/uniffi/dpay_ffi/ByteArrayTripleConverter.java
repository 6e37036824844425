package uniffi.dpay_ffi;

import bindings.ByteArrayTriple;
import java.nio.ByteBuffer;

/**
 * Writes first, second and third as length-prefixed byte arrays. read must consume them in the
 * same order.
 */
public final class ByteArrayTripleConverter implements BufferConverter {
    public static final ByteArrayTripleConverter INSTANCE = new ByteArrayTripleConverter();

    @Override
    public void write(Object value, ByteBuffer buf) {
        Object value2 = (ByteArrayTriple) value;
        F5.j_2.f("value", value2);
        ByteArrayTriple byteArrayTriple = (ByteArrayTriple) value2;
        byte[] bArr = byteArrayTriple.first;
        ((ByteBuffer) buf).putInt(bArr.length);
        ((ByteBuffer) buf).put(bArr);
        byte[] bArr2 = byteArrayTriple.second;
        ((ByteBuffer) buf).putInt(bArr2.length);
        ((ByteBuffer) buf).put(bArr2);
        byte[] bArr3 = byteArrayTriple.third;
        ((ByteBuffer) buf).putInt(bArr3.length);
        ((ByteBuffer) buf).put(bArr3);
    }

    @Override
    public Object read(ByteBuffer buf) {
        // A negative length read from the buffer throws NegativeArraySizeException. A length past
        // the remaining bytes makes get throw BufferUnderflowException.
        byte[] bArr = new byte[buf.getInt()];
        buf.get(bArr);
        byte[] bArr2 = new byte[buf.getInt()];
        buf.get(bArr2);
        byte[] bArr3 = new byte[buf.getInt()];
        buf.get(bArr3);
        ByteArrayTriple byteArrayTriple = new ByteArrayTriple();
        byteArrayTriple.first = bArr;
        byteArrayTriple.second = bArr2;
        byteArrayTriple.third = bArr3;
        return byteArrayTriple;
    }

    @Override
    public long allocationSize(Object value) {
        Object value2 = (ByteArrayTriple) value;
        F5.j_2.f("value", value2);
        ByteArrayTriple byteArrayTriple = (ByteArrayTriple) value2;
        byte[] bArr = byteArrayTriple.first;
        F5.j_2.f("value", bArr);
        byte[] bArr2 = byteArrayTriple.second;
        F5.j_2.f("value", bArr2);
        byte[] bArr3 = byteArrayTriple.third;
        F5.j_2.f("value", bArr3);
        // The size is exact with no per-byte slack: lengths 1, 2 and 3 give 3 + 2 + 1 + 12 = 18.
        return bArr3.length + 4L + bArr2.length + 4L + bArr.length + 4L;
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (ByteArrayTriple) FfiConverterHelper.liftFromBuffer(this, byValue);
    }
}
