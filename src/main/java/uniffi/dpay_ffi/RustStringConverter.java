/*
 * Converts strings as UTF-8 in two forms: as a whole RustBuffer with no length prefix (liftString,
 * lowerString), and as a 4-byte length followed by the bytes inside a larger buffer (writeString,
 * read).
 */
package uniffi.dpay_ffi;

import kotlin.text.Charsets;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

public final class RustStringConverter implements FfiConverter {
    public static String liftString(RustBuffer.ByValue buf) {
        try {
            // The buffer's len field gives the byte count; the buffer is freed in finally even if
            // copying throws.
            byte[] byteArr = new byte[(int) buf.len];
            buf.asByteBuffer().get(byteArr);
            return new String(byteArr, Charsets.UTF_8);
        } finally {
            RustBuffer.Companion.free(buf);
        }
    }

    public RustBuffer.ByValue lowerString(String value) throws CharacterCodingException {
        CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
        // Malformed input, such as an unpaired surrogate, makes encode throw
        // CharacterCodingException instead of substituting bytes.
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer byteBuffer  = encoder.encode(CharBuffer.wrap(value));
        // Allocated at exactly the encoded length, so "é" needs 2 bytes.
        RustBuffer.ByValue rbuf = RustBuffer.Companion.alloc((long) byteBuffer.limit());
        rbuf.asByteBuffer().put(byteBuffer);
        return rbuf;
    }

    public void writeString(String value, ByteBuffer buf) throws CharacterCodingException {
        CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer byteBuffer = encoder.encode(CharBuffer.wrap(value));
        // The length prefix counts bytes, not characters, which is what read expects.
        buf.putInt(byteBuffer.limit());
        buf.put(byteBuffer);
    }

    @Override
    public Object lift(RustBuffer.ByValue buf) {
        return liftString(buf);
    }

    @Override
    public Object read(ByteBuffer buf) {
        byte[] byteArr = new byte[buf.getInt()];
        buf.get(byteArr);
        return new String(byteArr, Charsets.UTF_8);
    }
    public static final RustStringConverter INSTANCE = new RustStringConverter();

    @Override
    public long allocationSize(Object value) {
        throw null;
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        throw null;
    }
}
