/*
 * Converts ConductorPhase values to and from a 4-byte int tag holding the ordinal plus one, so the
 * first constant travels as 1 and tag 1 reads back as index 0.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.ConductorPhase;
import java.nio.ByteBuffer;

public final class PhaseConverter implements BufferConverter {
  public static final PhaseConverter INSTANCE = new PhaseConverter();

  @Override
  public long allocationSize(Object value) {
    return (long) 4;
  }

  @Override
  public Object lift(RustBuffer.ByValue value) {
    return (ConductorPhase) FfiConverterHelper.liftFromBuffer(this, value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    ConductorPhase phase = (ConductorPhase) value;
    buf.putInt((int) (phase.ordinal() + 1));
  }

  @Override
  public Object read(ByteBuffer buf) {
    try {
      // Tag 0 or any tag past values().length lands outside the array and is rethrown as
      // RuntimeException.
      return ConductorPhase.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      throw new RuntimeException("invalid enum value, something is very wrong!!", e);
    }
  }
}
