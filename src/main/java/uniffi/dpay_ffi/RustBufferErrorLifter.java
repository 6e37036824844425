/*
 * Turns an error RustBuffer from a failed native call into a Java object through
 * FfiConverterHelper.lift with ErrorConverter.
 */
package uniffi.dpay_ffi;

public final class RustBufferErrorLifter implements CallStatusErrorHandler {
    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return FfiConverterHelper.lift(ErrorConverter.INSTANCE, byValue);
    }
}
