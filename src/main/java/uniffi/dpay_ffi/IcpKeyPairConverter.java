/*
 * Converts IcpKeyPair to and from two length-prefixed byte arrays. allocationSize matches write
 * byte for byte, since raw bytes need no encoding. The lengths come from the arrays, so keys of
 * any size pass through; nothing here checks a key length.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.IcpKeyPair;
import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Writes secret then publicKey, each as a 4-byte length and the raw bytes. read assigns them in
 * that order, so changing the order on either side swaps the keys.
 */
public final class IcpKeyPairConverter implements BufferConverter {
    public static final IcpKeyPairConverter INSTANCE = new IcpKeyPairConverter();

    @Override
    public void write(Object value, ByteBuffer buf) {
        Object value2 = (IcpKeyPair) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpKeyPair icpKeyPair = (IcpKeyPair) value2;
        // A null secret fails at bArr.length with NullPointerException before anything is written.
        byte[] bArr = icpKeyPair.secret;
        ((ByteBuffer) buf).putInt(bArr.length);
        ((ByteBuffer) buf).put(bArr);
        byte[] bArr2 = icpKeyPair.publicKey;
        ((ByteBuffer) buf).putInt(bArr2.length);
        ((ByteBuffer) buf).put(bArr2);
    }

    @Override
    public Object read(ByteBuffer buf) {
        // A negative length from the buffer throws NegativeArraySizeException, and too few
        // remaining bytes throw BufferUnderflowException.
        byte[] bArr = new byte[buf.getInt()];
        buf.get(bArr);
        byte[] bArr2 = new byte[buf.getInt()];
        buf.get(bArr2);
        IcpKeyPair icpKeyPair = new IcpKeyPair();
        icpKeyPair.secret = bArr;
        icpKeyPair.publicKey = bArr2;
        return icpKeyPair;
    }

    @Override
    public long allocationSize(Object value) {
        Object value2 = (IcpKeyPair) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpKeyPair icpKeyPair = (IcpKeyPair) value2;
        byte[] bArr = icpKeyPair.secret;
        Intrinsics.checkNotNullParameter(bArr, "value");
        byte[] bArr2 = icpKeyPair.publicKey;
        Intrinsics.checkNotNullParameter(bArr2, "value");
        // The size is exact: a 32-byte secret and a 33-byte publicKey need 36 + 37 = 73 bytes.
        return bArr2.length + 4L + bArr.length + 4L;
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (IcpKeyPair) FfiConverterHelper.liftFromBuffer(this, byValue);
    }
}
