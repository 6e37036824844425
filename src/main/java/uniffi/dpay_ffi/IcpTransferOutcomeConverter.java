/*
 * Converts IcpTransferOutcome records to and from the byte form that crosses the native boundary.
 * It also reports how many bytes to reserve for one record. allocationSize returns an upper bound
 * on what write emits, and read consumes the same fields from a buffer positioned at the record's
 * first byte. lift passes this converter and a native buffer to FfiConverterHelper.liftFromBuffer.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.IcpTransferOutcome;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * Layout: ok as one byte, an optional blockIndex, then errVariant and errDetail as required
 * strings. write and read both use this order.
 */
public final class IcpTransferOutcomeConverter implements BufferConverter {
    public static final IcpTransferOutcomeConverter INSTANCE = new IcpTransferOutcomeConverter();

    @Override
    public void write(Object value, ByteBuffer buf) throws CharacterCodingException {
        // The cast runs before the null check. A value of another type throws ClassCastException,
        // while null passes the cast and then fails checkNotNullParameter.
        Object value2 = (IcpTransferOutcome) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpTransferOutcome icpTransferOutcome = (IcpTransferOutcome) value2;
        ((ByteBuffer) buf).put(icpTransferOutcome.ok ? (byte) 1 : (byte) 0);
        // A null blockIndex is one 0 byte. Otherwise it is flag 1, a 4-byte byte count and the
        // encoded text.
        if (icpTransferOutcome.blockIndex == null) {
            ((ByteBuffer) buf).put((byte) 0);
        } else {
            ((ByteBuffer) buf).put((byte) 1);
            String str = icpTransferOutcome.blockIndex;
            CharsetEncoder charsetEncoderOnMalformedReport = Charsets.UTF_8.newEncoder();
            charsetEncoderOnMalformedReport.onMalformedInput(CodingErrorAction.REPORT);
            // The ok byte and flag 1 are already in buf when encode runs, so a
            // CharacterCodingException here leaves them written.
            ByteBuffer limit = charsetEncoderOnMalformedReport.encode(CharBuffer.wrap(str));
            Intrinsics.checkNotNullExpressionValue(limit, "run(...)");
            ((ByteBuffer) buf).putInt(limit.limit());
            ((ByteBuffer) buf).put(limit);
        }
        RustStringConverter rustStringConverter = RustStringConverter.INSTANCE;
        rustStringConverter.writeString(icpTransferOutcome.errVariant, (ByteBuffer) buf);
        rustStringConverter.writeString(icpTransferOutcome.errDetail, (ByteBuffer) buf);
    }

    @Override
    public Object read(ByteBuffer buf) {
        // Any nonzero byte reads as true, though write only ever emits 0 or 1.
        boolean z = buf.get() != 0;
        String str0;
        // This tag decides whether a length and bytes follow; tag 0 consumes nothing more.
        if (buf.get() == 0) {
            str0 = null;
        } else {
            // A negative length throws NegativeArraySizeException, and a length past the remaining
            // bytes makes get throw BufferUnderflowException.
            byte[] bArr0 = new byte[buf.getInt()];
            buf.get(bArr0);
            // Malformed bytes are replaced during decoding rather than reported, unlike the REPORT
            // encoder used in write.
            str0 = new String(bArr0, Charsets.UTF_8);
        }
        // errVariant and errDetail are read as a 4-byte length then bytes, so writeString must
        // emit that form.
        byte[] bArr = new byte[buf.getInt()];
        buf.get(bArr);
        Charset charset = Charsets.UTF_8;
        String str = new String(bArr, charset);
        byte[] bArr2 = new byte[buf.getInt()];
        buf.get(bArr2);
        String str2 = new String(bArr2, charset);
        // The record is built with the no-argument constructor only after every field is read, so
        // a failed get leaves no partial object.
        IcpTransferOutcome icpTransferOutcome = new IcpTransferOutcome();
        icpTransferOutcome.ok = z;
        icpTransferOutcome.blockIndex = str0;
        icpTransferOutcome.errVariant = str;
        icpTransferOutcome.errDetail = str2;
        return icpTransferOutcome;
    }

    @Override
    public long allocationSize(Object value) {
        Object value2 = (IcpTransferOutcome) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpTransferOutcome icpTransferOutcome = (IcpTransferOutcome) value2;
        String blockIndex = icpTransferOutcome.blockIndex;
        // The leading 1 is the ok byte. With blockIndex "12" and both strings empty the total is 1
        // + 11 + 4 + 4 = 20.
        long jLength = 1 + (blockIndex == null ? 1L : (blockIndex.length() * 3L) + 5);
        String str = icpTransferOutcome.errVariant;
        // A null errVariant or errDetail fails this check instead of yielding a size.
        Intrinsics.checkNotNullParameter(str, "value");
        // Each required string reserves a 4-byte prefix plus up to 3 bytes per char, which is the
        // blockIndex bound without its flag byte.
        long jLength2 = jLength + 4 + (str.length() * 3L);
        String str2 = icpTransferOutcome.errDetail;
        Intrinsics.checkNotNullParameter(str2, "value");
        return jLength2 + 4 + (str2.length() * 3L);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        // liftFromBuffer receives this converter, so this read method is what decodes the bytes.
        return (IcpTransferOutcome) FfiConverterHelper.liftFromBuffer(this, byValue);
    }
}
