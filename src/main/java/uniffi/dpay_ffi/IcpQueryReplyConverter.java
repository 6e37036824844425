/*
 * Converts IcpQueryReply to and from its byte layout; write and read must agree field by field,
 * and allocationSize estimates from above how many bytes write needs. Each string is a 4-byte
 * UTF-8 byte count and then the bytes, and every optional field is led by a 0 or 1 flag byte.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.IcpQueryReply;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * Layout: replied as one byte, optional arg bytes, rejectCode as 8 bytes, rejectMessage as a
 * length-prefixed string, then an optional errorCode.
 */
public final class IcpQueryReplyConverter implements BufferConverter {
    public static final IcpQueryReplyConverter INSTANCE = new IcpQueryReplyConverter();

    @Override
    public void write(Object value, ByteBuffer buf) throws CharacterCodingException {
        Object value2 = (IcpQueryReply) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpQueryReply icpQueryReply = (IcpQueryReply) value2;
        ((ByteBuffer) buf).put(icpQueryReply.replied ? (byte) 1 : (byte) 0);
        // The replied byte just written is 1 or 0; read turns any nonzero byte into true.
        byte[] bArr = icpQueryReply.arg;
        // An absent arg is one 0 byte. A present one is flag 1, a 4-byte length and the raw bytes,
        // so an empty array still round-trips as non-null.
        if (bArr == null) {
            ((ByteBuffer) buf).put((byte) 0);
        } else {
            ((ByteBuffer) buf).put((byte) 1);
            ((ByteBuffer) buf).putInt(bArr.length);
            ((ByteBuffer) buf).put(bArr);
        }
        ((ByteBuffer) buf).putLong(icpQueryReply.rejectCode);
        // rejectCode has just gone in as 8 bytes. rejectMessage is required, and a null one fails
        // in CharBuffer.wrap with NullPointerException.
        String str = icpQueryReply.rejectMessage;
        Charset charset = Charsets.UTF_8;
        CharsetEncoder charsetEncoderOnMalformedReport = charset.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
        // REPORT makes a lone surrogate throw CharacterCodingException instead of being replaced
        // with a substitute.
        charsetEncoderOnMalformedReport.onMalformedInput(codingErrorAction);
        // The replied byte and the arg are already in buf when encode runs, so a
        // CharacterCodingException here leaves them written.
        ByteBuffer limit = charsetEncoderOnMalformedReport.encode(CharBuffer.wrap(str));
        Intrinsics.checkNotNullExpressionValue(limit, "run(...)");
        ((ByteBuffer) buf).putInt(limit.limit());
        ((ByteBuffer) buf).put(limit);
        // The prefix is the byte count from encode's limit, so a 2-char ASCII message takes 4 + 2
        // = 6 bytes.
        String str2 = icpQueryReply.errorCode;
        // A null errorCode ends the record with a single 0 byte and no length.
        if (str2 == null) {
            ((ByteBuffer) buf).put((byte) 0);
            return;
        }
        ((ByteBuffer) buf).put((byte) 1);
        // errorCode is encoded like rejectMessage, after its flag 1, with its own REPORT encoder.
        CharsetEncoder charsetEncoderOnMalformedReport2 = charset.newEncoder();
        charsetEncoderOnMalformedReport2.onMalformedInput(codingErrorAction);
        ByteBuffer limit2 = charsetEncoderOnMalformedReport2.encode(CharBuffer.wrap(str2));
        Intrinsics.checkNotNullExpressionValue(limit2, "run(...)");
        ((ByteBuffer) buf).putInt(limit2.limit());
        ((ByteBuffer) buf).put(limit2);
    }

    @Override
    public Object read(ByteBuffer buf) {
        boolean z = buf.get() != 0;
        // The flag byte is read before getInt, matching write. When the flag is 0, no length
        // follows.
        byte[] bArr = buf.get() == 0 ? null : new byte[buf.getInt()];
        // A present but empty arg has length 0 and get reads nothing, leaving an empty array
        // rather than null.
        if (bArr != null) {
            buf.get(bArr);
        }
        // rejectCode comes back as the signed long that putLong wrote.
        long j = buf.getLong();
        byte[] bArr2 = new byte[buf.getInt()];
        buf.get(bArr2);
        Charset charset = Charsets.UTF_8;
        String str = new String(bArr2, charset);
        String str2 = null;
        // Same flag rule as arg: any nonzero byte means a length-prefixed string follows.
        if (buf.get() != 0) {
            byte[] bArr3 = new byte[buf.getInt()];
            buf.get(bArr3);
            str2 = new String(bArr3, charset);
        }
        // All fields are set only after every read has succeeded.
        IcpQueryReply icpQueryReply = new IcpQueryReply();
        icpQueryReply.replied = z;
        icpQueryReply.arg = bArr;
        icpQueryReply.rejectCode = j;
        icpQueryReply.rejectMessage = str;
        icpQueryReply.errorCode = str2;
        return icpQueryReply;
    }

    @Override
    public long allocationSize(Object value) {
        Object value2 = (IcpQueryReply) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpQueryReply icpQueryReply = (IcpQueryReply) value2;
        byte[] bArr = icpQueryReply.arg;
        // The 9 covers the replied byte and the 8-byte rejectCode. A 10-byte arg, a 2-char message
        // and no errorCode give 15 + 9 + 4 + 6 + 1 = 35.
        long jLength = (bArr == null ? 1L : bArr.length + 5L) + 9;
        String rejectMessage = icpQueryReply.rejectMessage;
        // A null rejectMessage is rejected here before any size is computed.
        Intrinsics.checkNotNullParameter(rejectMessage, "value");
        int length = rejectMessage.length();
        // The 4 is the rejectMessage prefix, and 3 bytes per UTF-16 unit is an upper bound on its
        // UTF-8 size.
        long j = jLength + 4 + (length * 3L);
        String str = icpQueryReply.errorCode;
        // errorCode costs 1 when null, else flag, prefix and 3 per unit: "E1" adds 5 + 6 = 11.
        return j + (str == null ? 1L : (str.length() * 3L) + 5);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (IcpQueryReply) FfiConverterHelper.liftFromBuffer(this, byValue);
    }
}
