package uniffi.yttrium_wcpay;

import com.sun.jna.Pointer;

import java.nio.charset.CharacterCodingException;
import java.util.concurrent.ConcurrentHashMap;

import bindings.Logger;
import errors.UniffiInternalException;
import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class uniffiCallbackInterfaceLogger$log implements UniffiCallbackInterfaceLoggerMethod0 {
    public static final uniffiCallbackInterfaceLogger$log INSTANCE = new uniffiCallbackInterfaceLogger$log();

    private uniffiCallbackInterfaceLogger$log() {}

    @Override
    public void callback(long handle, RustBuffer.ByValue message, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) throws UniffiInternalException, CharacterCodingException {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(uniffiOutReturn, "uniffiOutReturn");
        Intrinsics.checkNotNullParameter(uniffiCallStatus, "uniffiCallStatus");

        // An unknown handle throws here instead of being reported through the call status.
        Object logger = ((ConcurrentHashMap) CallStatusChecker.handleMap.map).get(handle);
        if (logger == null) {
            throw new UniffiInternalException("UniffiHandleMap.get: Invalid handle", 5);
        }
        // The task owns the message buffer and frees it when produce returns or throws.
        LogMessageTask task = new LogMessageTask((Logger) logger, message);

        try {
            task.produce();
        } catch (Exception e) {
            // The failure's trace is handed back to the caller with status code 2.
            String formattedError = "";
            // If formatting the trace itself fails, the empty string is sent so the status is
            // still set.
            try {
                formattedError = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable th) {
                // ignore
            }

            uniffiCallStatus.code = (byte) 2;
            uniffiCallStatus.error_buf = ErrorHandler.lowerString(formattedError);
        }
    }
}
