/*
 * Encodes an optional SessionResult as a 1-byte presence tag, then the status as a 4-byte 1-based
 * enum index, then response and wire, each as a 4-byte length followed by bytes. read, write and
 * allocationSize all follow that field order.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.ReaderState;
import app.wallet.bindings.SessionResult;
import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;

public final class SessionResultConverter implements BufferConverter {
    public static final SessionResultConverter INSTANCE = new SessionResultConverter();

    public final Object read(ByteBuffer buf) {
        if ((byte) buf.get() == (byte) 0) {
            return null;
        }

        ReaderState state;
        try {
            // The stored index is ordinal + 1, so 1 maps to the first ReaderState. A 0 or a value
            // past the last constant fails the array index and is reported as an invalid enum.
            int i = buf.getInt() - 1;
            state = ReaderState.values()[i];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }

        byte[] response = new byte[buf.getInt()];
        buf.get(response);
        byte[] wire = new byte[buf.getInt()];
        buf.get(wire);
        SessionResult sessionResult = new SessionResult();
        sessionResult.status = state;
        sessionResult.response = response;
        sessionResult.wire = wire;
        return sessionResult;
    }

    public final long allocationSize(Object value) {
        SessionResult sessionResult = (SessionResult) value;
        if (sessionResult == null) {
            return 1;
        }

        ReaderState readerState = sessionResult.status;
        Intrinsics.checkNotNullParameter(readerState, "value");

        byte[] bytes = sessionResult.response;
        Intrinsics.checkNotNullParameter(bytes, "value");
        // The 8 covers the status int and the response length prefix.
        long size = ((Number) 8).longValue() + bytes.length;

        byte[] bytes2 = sessionResult.wire;
        Intrinsics.checkNotNullParameter(bytes2, "value");

        // Adds the wire prefix, the wire bytes and the 1-byte tag. For a 2-byte response and a
        // 3-byte wire: 8 + 2 = 10, then 3 + 4 + 10 + 1 = 18, matching the 1 + 4 + 4 + 2 + 4 + 3
        // bytes that write puts.
        return ((Number) (bytes2.length + 4 + size + 1)).longValue();
    }

    public final void write(Object value, ByteBuffer buf) {
        SessionResult sessionResult = (SessionResult) value;
        if (sessionResult == null) {
            buf.put((byte) 0);
            return;
        }

        buf.put((byte) 1);
        buf.putInt(sessionResult.status.ordinal() + 1);
        byte[] response = sessionResult.response;
        buf.putInt(response.length);
        buf.put(response);
        byte[] bytes = sessionResult.wire;
        buf.putInt(bytes.length);
        buf.put(bytes);
    }

    public final Object lift(RustBuffer.ByValue buffer) {
        return FfiConverterHelper.liftFromBuffer(this, buffer);
    }
}
