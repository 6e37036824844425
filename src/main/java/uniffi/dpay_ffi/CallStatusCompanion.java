package uniffi.dpay_ffi;

/**
 * Companion object of UniffiRustCallStatus.
 */
public final class CallStatusCompanion {
}
