/*
 * Maps the WalletException variants to and from a binary form. write emits a 4-byte int tag from 1
 * to 11, and for InvalidValueError and ValueError it follows the tag with a length-prefixed UTF-8
 * message. read switches on that tag to rebuild the matching exception, and allocationSize gives
 * an upper bound on the bytes that write produces. The tag numbers in write and read must stay
 * paired, since nothing else in the stream identifies the variant. lift hands this singleton to
 * FfiConverterHelper.liftFromBuffer to decode from a RustBuffer.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.AddressError;
import app.wallet.bindings.CancelledError;
import app.wallet.bindings.ExpiredError;
import app.wallet.bindings.InsufficientFundsError;
import app.wallet.bindings.InvalidValueError;
import app.wallet.bindings.NetworkError;
import app.wallet.bindings.RejectedError;
import app.wallet.bindings.SigningError;
import app.wallet.bindings.TimeoutError;
import app.wallet.bindings.UnknownError;
import app.wallet.bindings.ValueError;
import app.wallet.bindings.WalletException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.NoWhenBranchMatchedException;

public final class ErrorConverter implements BufferConverter {
    /**
     * One shared stateless instance, since the methods keep no fields and a single object can
     * serve every caller.
     */
    public static final ErrorConverter INSTANCE = new ErrorConverter();

    // Each variant is written as an int tag; the two message-carrying variants append their UTF-8 text.
    @Override
    public void write(Object value, ByteBuffer buf) throws CharacterCodingException {
        Object value2 = (WalletException) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        if (value2 instanceof RejectedError) {
            ((ByteBuffer) buf).putInt(1);
            return;
        }
        if (value2 instanceof TimeoutError) {
            ((ByteBuffer) buf).putInt(2);
            return;
        }
        if (value2 instanceof CancelledError) {
            ((ByteBuffer) buf).putInt(3);
            return;
        }
        if (value2 instanceof UnknownError) {
            ((ByteBuffer) buf).putInt(4);
            return;
        }
        if (value2 instanceof ExpiredError) {
            ((ByteBuffer) buf).putInt(5);
            return;
        }
        if (value2 instanceof NetworkError) {
            ((ByteBuffer) buf).putInt(6);
            return;
        }
        if (value2 instanceof InvalidValueError) {
            ((ByteBuffer) buf).putInt(7);
            String value3 = ((InvalidValueError) value2).value;
            Intrinsics.checkNotNullParameter(value3, "value");
            // A fresh encoder is made on each call, so no encoder state is shared between calls.
            // REPORT makes encode throw CharacterCodingException on malformed input such as an
            // unpaired surrogate instead of substituting, which is why write declares that
            // exception.
            CharsetEncoder charsetEncoderOnMalformedReport = Charsets.UTF_8.newEncoder();
            charsetEncoderOnMalformedReport.onMalformedInput(CodingErrorAction.REPORT);
            // The returned buffer starts at position 0 with its limit equal to the encoded byte
            // count, so limit() supplies the length prefix and put copies exactly those bytes.
            ByteBuffer limit = charsetEncoderOnMalformedReport.encode(CharBuffer.wrap(value3));
            Intrinsics.checkNotNullExpressionValue(limit, "run(...)");
            ((ByteBuffer) buf).putInt(limit.limit());
            ((ByteBuffer) buf).put(limit);
            return;
        }
        if (value2 instanceof ValueError) {
            ((ByteBuffer) buf).putInt(8);
            String value4 = ((ValueError) value2).value;
            Intrinsics.checkNotNullParameter(value4, "value");
            CharsetEncoder charsetEncoderOnMalformedReport2 = Charsets.UTF_8.newEncoder();
            charsetEncoderOnMalformedReport2.onMalformedInput(CodingErrorAction.REPORT);
            // This uses the same encoding as tag 7 and differs only in the tag number and the
            // field it reads from.
            ByteBuffer limit2 = charsetEncoderOnMalformedReport2.encode(CharBuffer.wrap(value4));
            Intrinsics.checkNotNullExpressionValue(limit2, "run(...)");
            ((ByteBuffer) buf).putInt(limit2.limit());
            ((ByteBuffer) buf).put(limit2);
            return;
        }
        if (value2 instanceof SigningError) {
            ((ByteBuffer) buf).putInt(9);
            return;
        }
        if (value2 instanceof InsufficientFundsError) {
            ((ByteBuffer) buf).putInt(10);
        } else {
            // Any WalletException outside the eleven checked classes reaches this point and is
            // rejected here, so no tag is written for it.
            if (!(value2 instanceof AddressError)) {
                throw new NoWhenBranchMatchedException();
            }
            ((ByteBuffer) buf).putInt(11);
        }
    }

    @Override
    public Object read(ByteBuffer buf) {
        // The tag read here decides whether more bytes follow: only tags 7 and 8 read a further
        // int length and that many message bytes.
        int i = buf.getInt();
        switch (i) {
            case 1:
                return new RejectedError();
            case 2:
                return new TimeoutError();
            case 3:
                return new CancelledError();
            case 4:
                return new UnknownError();
            case 5:
                return new ExpiredError();
            case 6:
                return new NetworkError();
            case 7:
                byte[] bArr = new byte[buf.getInt()];
                buf.get(bArr);
                Charset charset = Charsets.UTF_8;
                // The String constructor replaces malformed UTF-8 sequences with the replacement
                // character rather than throwing, so decoding here is lenient while encoding in
                // write is strict.
                return new InvalidValueError(new String(bArr, charset));
            case 8:
                byte[] bArr2 = new byte[buf.getInt()];
                buf.get(bArr2);
                Charset charset2 = Charsets.UTF_8;
                return new ValueError(new String(bArr2, charset2));
            case 9:
                return new SigningError();
            case 10:
                return new InsufficientFundsError();
            case 11:
                return new AddressError();
            default:
                // A tag outside 1 to 11 means the bytes do not follow this layout, and by this
                // point the buffer has already advanced past the four tag bytes.
                throw new RuntimeException("invalid error enum value, something is very wrong!!");
        }
    }

    // Worst case of three UTF-8 bytes per char, plus the tag and the length prefix.
    @Override
    public long allocationSize(Object value) {
        Object value2 = (WalletException) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        if ((value2 instanceof RejectedError) || (value2 instanceof TimeoutError) || (value2 instanceof CancelledError) || (value2 instanceof UnknownError) || (value2 instanceof ExpiredError) || (value2 instanceof NetworkError)) {
            // Variants without a message take only the 4-byte tag.
            return 4L;
        }
        if (value2 instanceof InvalidValueError) {
            String value3 = ((InvalidValueError) value2).value;
            Intrinsics.checkNotNullParameter(value3, "value");
            // String.length counts UTF-16 units, so "héllo" has length 5 and gives 5*3+8 = 23,
            // while write actually uses 4+4+6 = 14. A surrogate pair counts as 2 units and encodes
            // to 4 bytes, which is still under 6, so the bound holds.
            return (value3.length() * 3L) + 8L;
        }
        if (value2 instanceof ValueError) {
            String value4 = ((ValueError) value2).value;
            Intrinsics.checkNotNullParameter(value4, "value");
            return (value4.length() * 3L) + 8L;
        }
        if ((value2 instanceof SigningError) || (value2 instanceof InsufficientFundsError) || (value2 instanceof AddressError)) {
            return 4L;
        }
        // This is reached only for a WalletException subclass not named above, which matches the
        // throw in write.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        // Delegates to FfiConverterHelper.liftFromBuffer with this converter and casts the result
        // to WalletException.
        return (WalletException) FfiConverterHelper.liftFromBuffer(this, byValue);
    }
}
