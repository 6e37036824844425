/*
 * Converts ReaderState values to and from a 4-byte int tag: the ordinal plus one is written, and
 * the read tag minus one indexes ReaderState.values().
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.ReaderState;
import java.nio.ByteBuffer;

public final class StateConverter implements BufferConverter {
  public static final StateConverter INSTANCE = new StateConverter();

  @Override
  public long allocationSize(Object value) {
    return (long) 4;
  }

  @Override
  public Object lift(RustBuffer.ByValue value) {
    return (ReaderState) FfiConverterHelper.liftFromBuffer(this, value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    ReaderState state = (ReaderState) value;
    buf.putInt((int) (state.ordinal() + 1));
  }

  @Override
  public Object read(ByteBuffer buf) {
    try {
      // Tag 0 yields index -1 and tags past the constant count overrun the array; both are
      // rethrown as RuntimeException.
      return ReaderState.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      throw new RuntimeException("invalid enum value, something is very wrong!!", e);
    }
  }
}
