package uniffi.yttrium_wcpay;

import java.nio.ByteBuffer;

import bindings.Logger;
import functions.Producer;
import runtime.FunctionBase;
import runtime.NullChecks;
import text.Charsets;

/**
 * Holds one log message buffer from the native side. The logger argument is not stored.
 */
public final class LogMessageTask extends FunctionBase implements Producer {
    public final RustBuffer.ByValue message;

    public LogMessageTask(Logger logger, RustBuffer.ByValue byValue) {
        super(0);
        this.message = byValue;
    }

    @Override
    public final Object produce() {
        RustBuffer.ByValue byValue = message;
        try {
            byte[] bArr = new byte[(int) byValue.len];
            ByteBuffer asByteBuffer = byValue.asByteBuffer();
            NullChecks.checkNotNull(asByteBuffer);
            asByteBuffer.get(bArr);
            new String(bArr, Charsets.UTF_8);
            throw null;
        } finally {
            RustBuffer.Companion.getClass();
            // The free in finally releases the message buffer on every path out of produce.
            ByteArrayLifter.free(byValue);
        }
    }
}
