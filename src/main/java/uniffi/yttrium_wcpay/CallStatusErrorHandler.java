/*
 * checkCallStatus calls lift only for code 1, passing the status's error buffer.
 */
package uniffi.yttrium_wcpay;

/**
 * Turns the error buffer of a status with code 1 into the exception the call throws.
 */
public interface CallStatusErrorHandler {
    RuntimeException lift(RustBuffer.ByValue errorBuf);
}
