/*
 * Marker subtype of FfiConverter; FfiConverterHelper's lift and lower methods accept only this
 * type.
 */
package uniffi.dpay_ffi;

public interface BufferConverter extends FfiConverter {}
