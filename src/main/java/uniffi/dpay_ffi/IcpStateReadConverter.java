/*
 * Converts IcpStateRead, an optional read time plus a list of request statuses, to and from the
 * byte layout shared with the native side. write and read walk the same fields in the same order,
 * record by record, and allocationSize sizes each status on its own and adds them with
 * ListSizeSum. Strings are a 4-byte UTF-8 byte count followed by the bytes, and every optional
 * field is led by a 0 or 1 flag byte.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.IcpRequestStatus;
import app.wallet.bindings.IcpStateRead;
import app.util.ItemSize;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import sums.ListSizeSum;

/**
 * Layout: optional timeNs, a 4-byte status count, then for each status: requestId, state, optional
 * replyArg, optional rejectCode, optional rejectMessage and optional errorCode.
 */
public final class IcpStateReadConverter implements BufferConverter {
    public static final IcpStateReadConverter INSTANCE = new IcpStateReadConverter();

    @Override
    public void write(Object value, ByteBuffer buf) throws CharacterCodingException {
        Object value2 = (IcpStateRead) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpStateRead icpStateRead2 = (IcpStateRead) value2;
        int i = 0;
        // A null timeNs is a single 0 byte; otherwise flag 1 comes first and then the
        // length-prefixed string.
        if (icpStateRead2.timeNs == null) {
            ((ByteBuffer) buf).put((byte) 0);
        } else {
            ((ByteBuffer) buf).put((byte) 1);
            String str = icpStateRead2.timeNs;
            CharsetEncoder charsetEncoderOnMalformedReport = Charsets.UTF_8.newEncoder();
            charsetEncoderOnMalformedReport.onMalformedInput(CodingErrorAction.REPORT);
            // With REPORT a lone surrogate throws CharacterCodingException, and the flag byte 1 is
            // already in buf by then.
            ByteBuffer limit = charsetEncoderOnMalformedReport.encode(CharBuffer.wrap(str));
            Intrinsics.checkNotNullExpressionValue(limit, "run(...)");
            ((ByteBuffer) buf).putInt(limit.limit());
            ((ByteBuffer) buf).put(limit);
        }
        // The count is the list size at this moment, and read uses it to know how many records
        // follow; an empty list writes just a 4-byte 0.
        ArrayList list = icpStateRead2.statuses;
        ((ByteBuffer) buf).putInt(list.size());
        int size = list.size();
        // Statuses go out in list order, and read appends them to its ArrayList in that same
        // order.
        while (i < size) {
            IcpRequestStatus icpRequestStatus = (IcpRequestStatus) list.get(i);
            i++;
            Intrinsics.checkNotNullParameter(icpRequestStatus, "value");
            // requestId is raw bytes with a 4-byte length and no flag, so a null one fails at
            // bArr.length.
            byte[] bArr = icpRequestStatus.requestId;
            ((ByteBuffer) buf).putInt(bArr.length);
            ((ByteBuffer) buf).put(bArr);
            // state is a required string, encoded with its own REPORT encoder like timeNs.
            String str2 = icpRequestStatus.state;
            CharsetEncoder charsetEncoderOnMalformedReport2 = Charsets.UTF_8.newEncoder();
            charsetEncoderOnMalformedReport2.onMalformedInput(CodingErrorAction.REPORT);
            ByteBuffer limit2 = charsetEncoderOnMalformedReport2.encode(CharBuffer.wrap(str2));
            Intrinsics.checkNotNullExpressionValue(limit2, "run(...)");
            ((ByteBuffer) buf).putInt(limit2.limit());
            ((ByteBuffer) buf).put(limit2);
            // replyArg uses the flag, length and bytes form, so an empty array is still flagged
            // present.
            byte[] bArr2 = icpRequestStatus.replyArg;
            if (bArr2 == null) {
                ((ByteBuffer) buf).put((byte) 0);
            } else {
                ((ByteBuffer) buf).put((byte) 1);
                ((ByteBuffer) buf).putInt(bArr2.length);
                ((ByteBuffer) buf).put(bArr2);
            }
            // rejectCode is written as a flag byte and, when present, its value as 8 bytes. read
            // rebuilds it from getLong.
            ItemSize rejectCode = icpRequestStatus.rejectCode;
            // ItemSize.value is a long written as 8 bytes; read wraps it back in a new ItemSize.
            if (rejectCode == null) {
                ((ByteBuffer) buf).put((byte) 0);
            } else {
                ((ByteBuffer) buf).put((byte) 1);
                ((ByteBuffer) buf).putLong(rejectCode.value);
            }
            OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
            // read decodes these two as a flag byte then, when nonzero, a length-prefixed string,
            // so writeOptional must keep that form and this order.
            optionalStringConverter.writeOptional(icpRequestStatus.rejectMessage, (ByteBuffer) buf);
            optionalStringConverter.writeOptional(icpRequestStatus.errorCode, (ByteBuffer) buf);
        }
    }

    @Override
    public Object read(ByteBuffer buf) {
        String str;
        // Any nonzero flag byte counts as present.
        if (buf.get() == 0) {
            str = null;
        } else {
            byte[] bArr0 = new byte[buf.getInt()];
            buf.get(bArr0);
            str = new String(bArr0, Charsets.UTF_8);
        }
        // The count comes straight from the buffer, and the ArrayList below reserves that many
        // slots before any record is read.
        int i = buf.getInt();
        // A negative count from the buffer makes the ArrayList constructor throw
        // IllegalArgumentException.
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            // A short buffer throws BufferUnderflowException part way through the list, and the
            // records already read are lost with the local list.
            byte[] bArr = new byte[buf.getInt()];
            buf.get(bArr);
            byte[] bArr2 = new byte[buf.getInt()];
            buf.get(bArr2);
            Charset charset = Charsets.UTF_8;
            String str2 = new String(bArr2, charset);
            // The flag byte is read before the length, in the order write put them.
            byte[] bArr3 = buf.get() == 0 ? null : new byte[buf.getInt()];
            if (bArr3 != null) {
                buf.get(bArr3);
            }
            ItemSize rejectCode;
            // A nonzero flag means 8 bytes follow, read as one long.
            if (buf.get() == 0) {
                rejectCode = null;
            } else {
                rejectCode = new ItemSize(buf.getLong());
            }
            String str3;
            if (buf.get() == 0) {
                str3 = null;
            } else {
                byte[] bArr4 = new byte[buf.getInt()];
                buf.get(bArr4);
                str3 = new String(bArr4, charset);
            }
            String str4 = null;
            if (buf.get() != 0) {
                byte[] bArr5 = new byte[buf.getInt()];
                buf.get(bArr5);
                str4 = new String(bArr5, charset);
            }
            // Each status is built only after all six of its fields have been read.
            IcpRequestStatus icpRequestStatus = new IcpRequestStatus();
            icpRequestStatus.requestId = bArr;
            icpRequestStatus.state = str2;
            icpRequestStatus.replyArg = bArr3;
            icpRequestStatus.rejectCode = rejectCode;
            icpRequestStatus.rejectMessage = str3;
            icpRequestStatus.errorCode = str4;
            arrayList.add(icpRequestStatus);
        }
        // With a count of 0 the statuses list is empty rather than null.
        IcpStateRead icpStateRead = new IcpStateRead();
        icpStateRead.timeNs = str;
        icpStateRead.statuses = arrayList;
        return icpStateRead;
    }

    @Override
    public long allocationSize(Object value) {
        Object value2 = (IcpStateRead) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpStateRead icpStateRead = (IcpStateRead) value2;
        String str = icpStateRead.timeNs;
        // The timeNs part is 1 when null, else flag, a 4-byte prefix and 3 per UTF-16 unit:
        // "12345" costs 5 + 15 = 20.
        long length = str == null ? 1L : (str.length() * 3L) + 5;
        ArrayList list = icpStateRead.statuses;
        // Per-status sizes are gathered as ItemSize values so that ListSizeSum can add them with
        // u64 wraparound.
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            IcpRequestStatus icpRequestStatus = (IcpRequestStatus) list.get(i);
            Intrinsics.checkNotNullParameter(icpRequestStatus, "value");
            byte[] replyArg = icpRequestStatus.replyArg;
            // Per status: requestId costs 4 + bytes, state 4 + 3 per char, replyArg 1 or 5 +
            // bytes, and rejectCode 1 or 9. Each optional string costs 1, or 5 + 3 per char. A
            // 32-byte requestId, a 4-char state and all optionals null give 36 + 16 + 4 = 56.
            long jLength = (replyArg == null ? 1L : replyArg.length + 5L) + icpRequestStatus.requestId.length + 4 + (icpRequestStatus.state.length() * 3L) + 4 + (icpRequestStatus.rejectCode == null ? 1 : 9);
            String str2 = icpRequestStatus.rejectMessage;
            // rejectMessage is sized like any optional string. A 32-byte requestId, 4-char state,
            // 3-byte replyArg, a rejectCode, rejectMessage "bad" and no errorCode give 36 + 16 + 8
            // + 9 + 14 + 1 = 84.
            long jLength2 = jLength + (str2 == null ? 1L : (str2.length() * 3L) + 5);
            String str3 = icpRequestStatus.errorCode;
            // errorCode adds 1 when null, else 5 + 3 per unit, which completes this status's size.
            arrayList.add(new ItemSize(jLength2 + (str3 == null ? 1L : (str3.length() * 3L) + 5)));
        }
        // The 4 is the status count and length is the timeNs part. The per-status sizes go to
        // ListSizeSum.sum.
        return ListSizeSum.sum(arrayList) + 4 + length;
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (IcpStateRead) FfiConverterHelper.liftFromBuffer(this, byValue);
    }
}
