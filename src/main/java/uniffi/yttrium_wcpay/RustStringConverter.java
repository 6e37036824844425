/*
 * Moves a Java string into native memory so it can be passed as a call argument.
 */
package uniffi.yttrium_wcpay;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

public final class RustStringConverter {
    /**
     * Encodes the string as UTF-8 (malformed input throws) into a buffer the library allocates;
     * the library owns the buffer once it is passed in.
     */
    public static RustBuffer.ByValue lowerString(String value) throws CharacterCodingException {
        ByteBuffer bytes = StandardCharsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(value));
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // The buffer is sized to the encoded byte count, not the char count, so multibyte text
        // fits exactly.
        RustBuffer.ByValue buffer = UniffiLib.INSTANCE.ffi_yttrium_rustbuffer_alloc(bytes.limit(), status);
        RustCallHelper.checkCallStatus(CallStatusHandler.INSTANCE, status);
        // The allocation status is checked before this write, so a failed allocation throws
        // without touching memory.
        buffer.asByteBuffer().put(bytes);
        return buffer;
    }
}
