/*
 * Abstract base that implements BufferConverter and adds no members or behavior of its own.
 */
package uniffi.dpay_ffi;

public abstract class BaseConverter implements BufferConverter {
}
