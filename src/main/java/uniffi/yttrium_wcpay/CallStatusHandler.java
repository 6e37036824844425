/*
 * Used where a call declares no error type, turning any code-1 status into an internal exception.
 */
package uniffi.yttrium_wcpay;

import errors.UniffiInternalException;

/**
 * For calls that declare no error: a status with code 1 is itself a fault.
 */
public final class CallStatusHandler implements CallStatusErrorHandler {
    public static final CallStatusHandler INSTANCE = new CallStatusHandler();

    @Override
    public RuntimeException lift(RustBuffer.ByValue errorBuf) {
        // The error buffer is released before the exception is built, so it is not leaked.
        RustBufferCompanion.free(errorBuf);
        return new UniffiInternalException("Unexpected CALL_ERROR", 4);
    }
}
