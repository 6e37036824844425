/*
 * Serves the native library's calls back into Java loggers, which live in LoggerHandles.handleMap
 * under long handles. The vtable bundles three callbacks that the native side invokes with such a
 * handle. UniffiClone adds a second handle for the same logger, UniffiFree removes one, and Log
 * looks up the logger and runs a LogMessageTask on the message. If the logger throws, Log reports
 * it through the call status with code 2 and the stack trace, so the exception does not cross into
 * native code.
 */
package uniffi.yttrium_wcpay;

import com.sun.jna.Pointer;

import java.nio.charset.CharacterCodingException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import bindings.Logger;
import errors.UniffiInternalException;
import handles.HandleMap;
import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class UniffiCallbackInterfaceLogger {
    /**
     * One shared table through which the native side frees, clones and logs via logger handles.
     */
    public static final UniffiVTableCallbackInterfaceLogger.UniffiByValue vtable = new UniffiVTableCallbackInterfaceLogger.UniffiByValue(
        UniffiFree.INSTANCE,
        UniffiClone.INSTANCE,
        Log.INSTANCE
    );

    /**
     * Each callback is a stateless singleton referenced from the static vtable. This keeps the JNA
     * callback objects reachable while the class is loaded.
     */
    public static final class Log implements UniffiCallbackInterfaceLoggerMethod0 {
        public static final Log INSTANCE = new Log();

        private Log() {}

        @Override
        public void callback(long handle, RustBuffer.ByValue message, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) throws UniffiInternalException, CharacterCodingException {
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(uniffiOutReturn, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiCallStatus, "uniffiCallStatus");

            // An unknown handle throws here instead of being reported through the call status.
            Object logger = ((ConcurrentHashMap) LoggerHandles.handleMap.map).get(handle);
            if (logger == null) {
                throw new UniffiInternalException("UniffiHandleMap.get: Invalid handle", 5);
            }
            // The task owns the message buffer and frees it when produce returns or throws.
            LogMessageTask task = new LogMessageTask((Logger) logger, message);

            try {
                // Only Exception is caught, so an Error thrown by the logger propagates out of the
                // callback.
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

                // The status is written only on failure; on success the code is left as the native
                // side set it.
                uniffiCallStatus.code = (byte) 2;
                // The trace text is copied into a buffer the native library allocates, and the
                // caller receives it through the status.
                uniffiCallStatus.error_buf = RustStringConverter.lowerString(formattedError);
            }
        }
    }

    public static final class UniffiFree implements UniffiCallbackInterfaceFree {
        public static final UniffiFree INSTANCE = new UniffiFree();

        private UniffiFree() {}

        @Override
        public void callback(long handle) throws UniffiInternalException {
            // Removes only this handle's entry; clones made by uniffiClone stay until freed
            // themselves.
            LoggerHandles.handleMap.remove(handle);
        }
    }

    public static final class UniffiClone implements UniffiCallbackInterfaceClone {
        public static final UniffiClone INSTANCE = new UniffiClone();

        private UniffiClone() {}

        @Override
        public long callback(long handle) throws UniffiInternalException {
            // The clone maps a new handle to the same logger object, so either handle can be freed
            // independently.
            HandleMap handleMap = LoggerHandles.handleMap;
            // A missing handle throws before the counter moves, so a failed clone uses up no
            // handle number.
            Object obj = ((ConcurrentHashMap) handleMap.map).get(handle);
            if (obj == null) {
                throw new UniffiInternalException("UniffiHandleMap.clone: Invalid handle", 5);
            }
            // getAndAdd keeps new handles unique across threads. The step of 2 keeps every handle at
            // the counter's starting parity.
            long newHandle = ((AtomicLong) handleMap.counter).getAndAdd(2L);
            ((ConcurrentHashMap) handleMap.map).put(newHandle, obj);
            return newHandle;
        }
    }
}
