/*
 * Contract for one transferable type: lift it from a native buffer, read or write it within a
 * ByteBuffer, and size its written form.
 */
package uniffi.dpay_ffi;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;

public interface FfiConverter {

     Object lift(RustBuffer.ByValue value);

     Object read(ByteBuffer buf);

     long allocationSize(Object value);

     void write(Object value, ByteBuffer buf) throws CharacterCodingException;

}
