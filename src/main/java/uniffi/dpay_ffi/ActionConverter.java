/*
 * Converts ReaderAction values to and from a 4-byte int tag: write stores the ordinal plus one,
 * and read subtracts one to index ReaderAction.values().
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.ReaderAction;
import java.nio.ByteBuffer;

public final class ActionConverter implements BufferConverter {
  public static final ActionConverter INSTANCE = new ActionConverter();

  @Override
  public long allocationSize(Object value) {
    return (long) 4;
  }

  @Override
  public Object lift(RustBuffer.ByValue value) {
    return (ReaderAction) FfiConverterHelper.liftFromBuffer(this, value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    ReaderAction action = (ReaderAction) value;
    buf.putInt((int) (action.ordinal() + 1));
  }

  @Override
  public Object read(ByteBuffer buf) {
    try {
      // A tag of 0 gives index -1, and a tag above the constant count overruns the array; both
      // become the RuntimeException below.
      return ReaderAction.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      throw new RuntimeException("invalid enum value, something is very wrong!!", e);
    }
  }
}
