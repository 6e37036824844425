/*
 * Converts IcpEip1559Price to and from the byte layout shared with the native side. write and read
 * must walk the fields in the same order, and allocationSize gives an upper bound on the bytes
 * write uses. Each string is a 4-byte count of its UTF-8 bytes followed by those bytes. lift
 * passes a native buffer with this converter to FfiConverterHelper.liftFromBuffer and casts the
 * result.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.IcpEip1559Price;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * Lays out IcpEip1559Price as four strings in field order, then an optional timestampNs. The
 * optional part is a flag byte plus, when set, a length-prefixed string.
 */
public final class IcpEip1559PriceConverter implements BufferConverter {
    /**
     * Stateless, so one shared instance serves every call.
     */
    public static final IcpEip1559PriceConverter INSTANCE = new IcpEip1559PriceConverter();

    @Override
    public void write(Object value, ByteBuffer buf) throws CharacterCodingException {
        // A value of another type fails this cast with ClassCastException; null gets through the
        // cast and is rejected by the next check.
        Object value2 = (IcpEip1559Price) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpEip1559Price icpEip1559Price = (IcpEip1559Price) value2;
        RustStringConverter rustStringConverter = RustStringConverter.INSTANCE;
        // read takes the fields back in this same order, so reordering these calls swaps values
        // between fields.
        rustStringConverter.writeString(icpEip1559Price.gasLimit, (ByteBuffer) buf);
        rustStringConverter.writeString(icpEip1559Price.maxFeePerGas, (ByteBuffer) buf);
        rustStringConverter.writeString(icpEip1559Price.maxPriorityFeePerGas, (ByteBuffer) buf);
        rustStringConverter.writeString(icpEip1559Price.maxTransactionFee, (ByteBuffer) buf);
        // A null timestampNs is a single 0 byte with no length.
        if (icpEip1559Price.timestampNs == null) {
            ((ByteBuffer) buf).put((byte) 0);
            return;
        }
        ((ByteBuffer) buf).put((byte) 1);
        String str = icpEip1559Price.timestampNs;
        // A fresh encoder per call; REPORT makes malformed input such as a lone surrogate throw
        // CharacterCodingException instead of being replaced, and the flag byte 1 is then already
        // in buf.
        CharsetEncoder charsetEncoderOnMalformedReport = Charsets.UTF_8.newEncoder();
        charsetEncoderOnMalformedReport.onMalformedInput(CodingErrorAction.REPORT);
        // encode returns a buffer whose limit is the UTF-8 byte count, so the prefix counts bytes,
        // not chars: "é" is written as length 2.
        ByteBuffer limit = charsetEncoderOnMalformedReport.encode(CharBuffer.wrap(str));
        Intrinsics.checkNotNullExpressionValue(limit, "run(...)");
        ((ByteBuffer) buf).putInt(limit.limit());
        ((ByteBuffer) buf).put(limit);
    }

    @Override
    public Object read(ByteBuffer buf) {
        // The first four strings are read as a 4-byte length then bytes, so writeString must emit
        // that form.
        byte[] bArr = new byte[buf.getInt()];
        buf.get(bArr);
        Charset charset = Charsets.UTF_8;
        // new String replaces malformed bytes with U+FFFD instead of throwing, so read fails only
        // on a short buffer (BufferUnderflowException) or a negative length
        // (NegativeArraySizeException).
        String str = new String(bArr, charset);
        byte[] bArr2 = new byte[buf.getInt()];
        buf.get(bArr2);
        String str2 = new String(bArr2, charset);
        byte[] bArr3 = new byte[buf.getInt()];
        buf.get(bArr3);
        String str3 = new String(bArr3, charset);
        byte[] bArr4 = new byte[buf.getInt()];
        buf.get(bArr4);
        String str4 = new String(bArr4, charset);
        String str5;
        // Any nonzero flag byte counts as present, not only 1.
        if (buf.get() == 0) {
            str5 = null;
        } else {
            byte[] bArr5 = new byte[buf.getInt()];
            buf.get(bArr5);
            str5 = new String(bArr5, charset);
        }
        // Fields are filled only after every read succeeds, so an exception part way through never
        // yields a half-built object.
        IcpEip1559Price icpEip1559Price = new IcpEip1559Price();
        icpEip1559Price.gasLimit = str;
        icpEip1559Price.maxFeePerGas = str2;
        icpEip1559Price.maxPriorityFeePerGas = str3;
        icpEip1559Price.maxTransactionFee = str4;
        icpEip1559Price.timestampNs = str5;
        return icpEip1559Price;
    }

    @Override
    public long allocationSize(Object value) {
        Object value2 = (IcpEip1559Price) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        IcpEip1559Price icpEip1559Price = (IcpEip1559Price) value2;
        // String.length counts UTF-16 units, and a unit never needs more than 3 UTF-8 bytes, so 3
        // per unit never falls short: "é" is budgeted 3 and uses 2.
        int length = icpEip1559Price.maxTransactionFee.length();
        int length2 = icpEip1559Price.maxPriorityFeePerGas.length();
        int length3 = icpEip1559Price.gasLimit.length();
        int length4 = icpEip1559Price.maxFeePerGas.length();
        String str = icpEip1559Price.timestampNs;
        // Each required string costs 4 + 3 per char. The optional one costs 1 when null, else 5 +
        // 3 per char. Strings of 5, 2, 1 and 4 chars with a null timestamp give 36 + 16 + 1 = 53.
        return (length * 3L) + 4 + (length2 * 3L) + 4 + (length3 * 3L) + 4 + (length4 * 3L) + 4 + (str == null ? 1L : (str.length() * 3L) + 5);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (IcpEip1559Price) FfiConverterHelper.liftFromBuffer(this, byValue);
    }
}
