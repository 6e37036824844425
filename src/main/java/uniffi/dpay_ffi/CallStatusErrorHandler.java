/*
 * lift returns the exception object, typed as Object, rather than throwing it.
 */
package uniffi.dpay_ffi;

/**
 * Turns the error buffer of a failed call into the exception to throw.
 */
public interface CallStatusErrorHandler {

    Object lift(RustBuffer.ByValue errorBuf);
}
