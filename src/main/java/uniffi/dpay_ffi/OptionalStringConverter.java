/*
 * Encodes and decodes a nullable string in the native buffer format. allocationSize bounds what
 * writeOptional emits, and read takes back the same tag, length and bytes. write and lift are the
 * generic entry points: write casts the value, and lift hands the buffer to FfiConverterHelper.
 * One shared INSTANCE serves all callers.
 */
package uniffi.dpay_ffi;

import kotlin.text.Charsets;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * Optional string: tag byte 0 for null, or 1 followed by a 4-byte encoded length and the bytes.
 */
public final class OptionalStringConverter implements BufferConverter {

    /**
     * Any tag other than 0 counts as present, so a length and bytes are read next.
     */
    public final Object read(ByteBuffer byteBuffer) {
        if (byteBuffer.get() == (byte)0) {
            return null;
        }
        // A negative length, or one past the remaining bytes, throws and leaves the buffer partly
        // consumed.
        byte[] charArray = new byte[byteBuffer.getInt()];
        byteBuffer.get(charArray);
        return new String(charArray, Charsets.UTF_8);
    }

    @Override
    public final long allocationSize(Object value) {
        String str = (String) value;
        if(str == null) {
            return 1;
        }
        // Upper bound that allows 3 encoded bytes per char. For example, "abc" reserves 1 + 4 + 9
        // = 14. Unused space is trimmed by the `len` set in lowerIntoBuffer.
        return 5 + ((long) str.length() * 3);
    }

    // The Optional<T> write method.
    public final void writeOptional(String str, ByteBuffer buffer) throws CharacterCodingException {
        if(str == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
        // REPORT makes malformed input throw CharacterCodingException instead of being replaced.
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer encodedBuffer = encoder.encode(CharBuffer.wrap(str));
        // The prefix is the encoded byte count, which can differ from `str.length()`.
        buffer.putInt(encodedBuffer.limit());
        buffer.put(encodedBuffer);
    }

    @Override
    public final Object lift(RustBuffer.ByValue buf) {
        return FfiConverterHelper.liftFromBuffer(this, buf);
    }

    public static final OptionalStringConverter INSTANCE = new OptionalStringConverter();

    @Override
    public void write(Object value, ByteBuffer byteBuffer) throws CharacterCodingException {
        // A value that is not a String throws ClassCastException; null goes through as the absent
        // case.
        writeOptional((String) value, byteBuffer);
    }
}
