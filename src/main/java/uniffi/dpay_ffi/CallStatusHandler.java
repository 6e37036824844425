/*
 * Singleton handler that frees the error buffer without reading it and returns an internal
 * exception with code 4.
 */
package uniffi.dpay_ffi;

import errors.UniffiInternalException;

/**
 * Handler for calls that declare no error: an error status there is a protocol fault.
 */
public final class CallStatusHandler implements CallStatusErrorHandler {

    public static final CallStatusHandler INSTANCE = new CallStatusHandler();

    private CallStatusHandler() {
    }

    @Override
    public Object lift(RustBuffer.ByValue errorBuf) {
        // The buffer is freed first, since nothing else takes ownership of it on this path.
        RustBufferCompanion.free(errorBuf);
        return new UniffiInternalException("Unexpected CALL_ERROR", 4);
    }
}
