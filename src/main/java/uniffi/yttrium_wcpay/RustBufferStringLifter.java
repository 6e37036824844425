/*
 * Function object that RustCallHelper uses to read a panic message out of a status buffer.
 */
package uniffi.yttrium_wcpay;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

/**
 * Lifts a result buffer into a UTF-8 string. Exactly len bytes are copied, and the buffer is freed
 * in finally even when decoding throws.
 */
public final class RustBufferStringLifter extends Lambda implements Function1 {
    /**
     * One shared, stateless instance; the 1 passed to Lambda is the function's arity.
     */
    public static final RustBufferStringLifter instance = new RustBufferStringLifter(1);

    // Reads the whole buffer as a string, then frees the buffer.
    @Override
    public final Object invoke(Object obj) {
        RustBuffer.ByValue byValue = (RustBuffer.ByValue) obj;
        Intrinsics.checkNotNullParameter(byValue, "it");
        try {
            // The array is sized from len, the same length the view covers, so get fills it
            // exactly.
            byte[] bArr = new byte[(int) byValue.len];
            ByteBuffer asByteBuffer = byValue.asByteBuffer();
            Intrinsics.checkNotNull(asByteBuffer);
            asByteBuffer.get(bArr);
            // Bytes that are not valid UTF-8 are replaced, so decoding itself does not throw.
            return new String(bArr, Charsets.UTF_8);
        } finally {
            RustBuffer.Companion.getClass();
            // The native buffer is released here on every exit path, so it must not be read after
            // invoke returns.
            RustBufferCompanion.free(byValue);
        }
    }

    public RustBufferStringLifter(int i) {
        super(i);
    }
}
