/*
 * Turns one native log message into a Java string and passes it to a logger, then releases the
 * native buffer.
 */
package uniffi.yttrium_wcpay;

import java.nio.ByteBuffer;

import bindings.Logger;
import functions.Producer;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

/**
 * Holds one log message buffer from the native side and hands the message to the logger.
 */
public final class LogMessageTask extends Lambda implements Producer {
    public final Logger logger;
    public final RustBuffer.ByValue message;

    public LogMessageTask(Logger logger, RustBuffer.ByValue byValue) {
        super(0);
        this.logger = logger;
        this.message = byValue;
    }

    @Override
    public final Object produce() {
        RustBuffer.ByValue byValue = message;
        try {
            // Copies exactly len bytes out of the buffer and decodes them as UTF-8; the length is
            // narrowed to int to size the array.
            byte[] bArr = new byte[(int) byValue.len];
            ByteBuffer asByteBuffer = byValue.asByteBuffer();
            Intrinsics.checkNotNull(asByteBuffer);
            asByteBuffer.get(bArr);
            logger.log(new String(bArr, Charsets.UTF_8));
            return Unit.INSTANCE;
        } finally {
            RustBuffer.Companion.getClass();
            RustBufferCompanion.free(byValue);
        }
    }
}
