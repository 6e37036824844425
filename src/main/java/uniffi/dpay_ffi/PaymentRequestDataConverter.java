/*
 * Turns PaymentRequestData into a flat sequence of length-prefixed byte arrays, fixed-width
 * numbers and strings, and back again. allocationSize chains each field's size onto a running
 * total. write appends the fields, and read pulls them off in order and assigns them to a fresh
 * instance. lift passes native buffers to FfiConverterHelper with this converter.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.PaymentRequestData;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import kotlin.text.Charsets;

/**
 * Field order in write and read must match exactly: to, amount, nonce, expiry, currency, toName,
 * memo.
 */
public final class PaymentRequestDataConverter implements BufferConverter {
  public static final PaymentRequestDataConverter INSTANCE = new PaymentRequestDataConverter();

  @Override
  public long allocationSize(Object value) {
    PaymentRequestData data = (PaymentRequestData) value;
    // Byte arrays take a 4-byte length prefix, strings up to 3 bytes per char plus the prefix
    long toSize = data.to.length + 12L;
    // toSize is the to array plus 12, which covers its 4-byte prefix and the 8-byte amount. Here
    // the nonce adds its 4-byte prefix, and the next 12 covers the 8-byte expiry and the 4-byte
    // currency.
    long nonceSize = data.nonce.length + 4L + toSize + 12L;
    long toNameSize = data.toName.length() * 3L + 4L + nonceSize;
    // This is an upper bound, not the exact size. With to at 20 bytes, nonce at 16, toName at 5
    // chars and an empty memo, it gives 87, while ASCII text writes 77.
    return data.memo.length() * 3L + 4L + toNameSize;
  }

  @Override
  public Object lift(RustBuffer.ByValue value) {
    return (PaymentRequestData) FfiConverterHelper.liftFromBuffer(this, value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) throws CharacterCodingException {
    // A null to array throws before anything is written, while a null nonce throws after to and
    // amount are already in buf.
    PaymentRequestData data = (PaymentRequestData) value;
    // PaymentRequestData.to: Bytes
    buf.putInt(data.to.length);
    buf.put(data.to);
    // PaymentRequestData.amount: Long
    buf.putLong(data.amount);
    // PaymentRequestData.nonce: Bytes
    buf.putInt(data.nonce.length);
    buf.put(data.nonce);
    // PaymentRequestData.expiry: Long
    buf.putLong(data.expiry);
    // PaymentRequestData.currency: Int
    buf.putInt(data.currency);
    // PaymentRequestData.toName: String
    OptionalStringConverter.INSTANCE.writeOptional(data.toName, buf);
    // PaymentRequestData.memo: String
    OptionalStringConverter.INSTANCE.writeOptional(data.memo, buf);
  }

  @Override
  public Object read(ByteBuffer buf) {
    // Each length prefix sizes the array directly, so a negative prefix throws here.
    byte[] toIter = new byte[buf.getInt()];
    buf.get(toIter);
    var toArrayfield = toIter;
    // The longs and the int have fixed widths of 8 and 4 bytes, so no prefix is read for them.
    long amountField = buf.getLong();
    byte[] nonceIter = new byte[buf.getInt()];
    buf.get(nonceIter);
    var nonceArrayfield = nonceIter;
    long expiryField = buf.getLong();
    int currencyField = buf.getInt();
    byte[] toNameIter = new byte[buf.getInt()];
    buf.get(toNameIter);
    var toNamearray = toNameIter;
    // Decoding replaces malformed UTF-8 instead of throwing, so text content alone never makes
    // read fail.
    var toNameField = new String(toNamearray, Charsets.UTF_8);
    byte[] memoIter = new byte[buf.getInt()];
    buf.get(memoIter);
    var memoArray = memoIter;
    var memoField = new String(memoArray, Charsets.UTF_8);
    var instance = new PaymentRequestData();
    instance.to = toArrayfield;
    instance.amount = amountField;
    instance.nonce = nonceArrayfield;
    instance.expiry = expiryField;
    instance.currency = currencyField;
    instance.toName = toNameField;
    instance.memo = memoField;
    return instance;
  }
}
