/*
 * Converts an IcpSignedUpdate to and from two length-prefixed byte blocks, envelope first and
 * requestId second, each written as a 4-byte int length followed by the bytes. read must consume
 * the blocks in the order that write emits them. allocationSize returns the exact byte count that
 * write needs. lift passes this singleton to FfiConverterHelper.liftFromBuffer.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.IcpSignedUpdate;
import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class BytePairConverter implements BufferConverter {
    public static final BytePairConverter INSTANCE = new BytePairConverter();

    @Override
    public void write(Object value, ByteBuffer buf) {
        Object value2 = (IcpSignedUpdate) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpSignedUpdate icpSignedUpdate = (IcpSignedUpdate) value2;
        byte[] bArr = icpSignedUpdate.envelope;
        ((ByteBuffer) buf).putInt(bArr.length);
        ((ByteBuffer) buf).put(bArr);
        byte[] bArr2 = icpSignedUpdate.requestId;
        ((ByteBuffer) buf).putInt(bArr2.length);
        ((ByteBuffer) buf).put(bArr2);
    }

    @Override
    public Object read(ByteBuffer buf) {
        // The envelope is read before requestId to mirror write, and reversing the order on either
        // side would swap the two fields.
        byte[] bArr = new byte[buf.getInt()];
        buf.get(bArr);
        byte[] bArr2 = new byte[buf.getInt()];
        buf.get(bArr2);
        IcpSignedUpdate icpSignedUpdate = new IcpSignedUpdate();
        icpSignedUpdate.envelope = bArr;
        icpSignedUpdate.requestId = bArr2;
        return icpSignedUpdate;
    }

    @Override
    public long allocationSize(Object value) {
        Object value2 = (IcpSignedUpdate) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpSignedUpdate icpSignedUpdate = (IcpSignedUpdate) value2;
        byte[] bArr = icpSignedUpdate.envelope;
        Intrinsics.checkNotNullParameter(bArr, "value");
        byte[] bArr2 = icpSignedUpdate.requestId;
        Intrinsics.checkNotNullParameter(bArr2, "value");
        // For a 10-byte envelope and a 32-byte requestId the size is 32+4+10+4 = 50.
        return bArr2.length + 4L + bArr.length + 4L;
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (IcpSignedUpdate) FfiConverterHelper.liftFromBuffer(this, byValue);
    }
}
