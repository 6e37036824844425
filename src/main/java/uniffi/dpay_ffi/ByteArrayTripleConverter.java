/*
 * Converts an NfcBundle to and from a flat byte layout of three blocks: first, then second, then
 * third, each written as a 4-byte int length followed by that many bytes. write and read must walk
 * the fields in this same order, because the stream holds no field names. allocationSize reports
 * the exact size that write produces. lift passes this singleton to
 * FfiConverterHelper.liftFromBuffer to decode from a RustBuffer.
 */
package uniffi.dpay_ffi;

import bindings.NfcBundle;
import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class ByteArrayTripleConverter implements BufferConverter {
    public static final ByteArrayTripleConverter INSTANCE = new ByteArrayTripleConverter();

    @Override
    public void write(Object value, ByteBuffer buf) {
        Object value2 = (NfcBundle) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        NfcBundle byteArrayTriple = (NfcBundle) value2;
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
        // Each getInt length sizes the next array before get fills it, and a negative length makes
        // the array creation throw.
        byte[] bArr = new byte[buf.getInt()];
        buf.get(bArr);
        byte[] bArr2 = new byte[buf.getInt()];
        buf.get(bArr2);
        byte[] bArr3 = new byte[buf.getInt()];
        buf.get(bArr3);
        NfcBundle byteArrayTriple = new NfcBundle();
        byteArrayTriple.first = bArr;
        byteArrayTriple.second = bArr2;
        byteArrayTriple.third = bArr3;
        return byteArrayTriple;
    }

    @Override
    public long allocationSize(Object value) {
        Object value2 = (NfcBundle) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        NfcBundle byteArrayTriple = (NfcBundle) value2;
        byte[] bArr = byteArrayTriple.first;
        Intrinsics.checkNotNullParameter(bArr, "value");
        byte[] bArr2 = byteArrayTriple.second;
        Intrinsics.checkNotNullParameter(bArr2, "value");
        byte[] bArr3 = byteArrayTriple.third;
        Intrinsics.checkNotNullParameter(bArr3, "value");
        // This is an exact size: arrays of 2, 0 and 5 bytes give 5+4+0+4+2+4 = 19.
        return bArr3.length + 4L + bArr2.length + 4L + bArr.length + 4L;
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (NfcBundle) FfiConverterHelper.liftFromBuffer(this, byValue);
    }
}
