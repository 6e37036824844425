/*
 * Mirrors the native call-status struct: a code byte plus a RustBuffer holding any error payload.
 */
package uniffi.dpay_ffi;

import com.sun.jna.Structure;

/**
 * FieldOrder fixes the memory layout, which must match the native struct.
 */
@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {
    public static final CallStatusCompanion Companion = new CallStatusCompanion();
    public byte code;
    public RustBuffer.ByValue error_buf = new RustBuffer.ByValue();

    public static final class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }

    public final boolean isError() {
        return this.code == 1;
    }

    public final boolean isPanic() {
        return this.code == 2;
    }

    // With any code other than 0, 1 or 2, all three checks are false.
    public final boolean isSuccess() {
        return this.code == 0;
    }
}
