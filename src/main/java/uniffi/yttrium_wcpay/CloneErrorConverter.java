package uniffi.yttrium_wcpay;

import errors.UniffiInternalException;

/**
 * For calls that declare no error: a status with code 1 is itself a fault.
 */
public final class CloneErrorConverter implements ByteArrayConverter {
    public static final CloneErrorConverter INSTANCE = new CloneErrorConverter();

    @Override
    public RuntimeException lift(RustBuffer.ByValue errorBuf) {
        ByteArrayLifter.free(errorBuf);
        return new UniffiInternalException("Unexpected CALL_ERROR", 4);
    }
}
