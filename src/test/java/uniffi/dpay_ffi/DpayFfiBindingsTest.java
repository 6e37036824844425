/*
 * Checks how DpayFfiBindings.checkCallStatus turns a failed UniffiRustCallStatus into a Java
 * throwable. Code 1 lifts the error buffer through the handler passed in. Code 2 becomes a
 * UniffiInternalException carrying the buffer's text. Any other code is reported as unknown. Every
 * case goes through thrown, which builds the status by hand and returns whatever checkCallStatus
 * throws.
 */
package uniffi.dpay_ffi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenlaria.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import app.wallet.bindings.AddressError;
import app.wallet.bindings.CancelledError;
import app.wallet.bindings.ExpiredError;
import app.wallet.bindings.InsufficientFundsError;
import app.wallet.bindings.InvalidValueError;
import app.wallet.bindings.NetworkError;
import app.wallet.bindings.RejectedError;
import app.wallet.bindings.SigningError;
import app.wallet.bindings.TimeoutError;
import app.wallet.bindings.UnknownError;
import app.wallet.bindings.ValueError;
import app.wallet.bindings.WalletException;
import errors.UniffiInternalException;

/** checkCallStatus: how a failed call's status reaches Java. */
@RunWith(RobolectricTestRunner.class)
public class DpayFfiBindingsTest {

    @Before
    public void setUp() {
        // The stand-in of the native library is handed to the bindings' loader.
        Host.start();
    }

    /** Status 1: the error buffer's tag picks the variant; the two valued variants carry their text. */
    @Test
    public void errorStatusLiftsIntoItsWalletExceptionVariant() {
        // The array is in tag order, so tag n expects variants[n - 1]. Tag 1 is RejectedError and
        // tag 11 is AddressError.
        Class<?>[] variants = {RejectedError.class, TimeoutError.class, CancelledError.class, UnknownError.class,
                ExpiredError.class, NetworkError.class, InvalidValueError.class, ValueError.class, SigningError.class,
                InsufficientFundsError.class, AddressError.class};
        for (int tag = 1; tag <= variants.length; tag++) {
            // Tags 7 and 8 (InvalidValueError and ValueError) are the only variants that carry
            // text.
            boolean valued = tag == 7 || tag == 8;
            // ByteBuffer writes big-endian by default. A plain variant is just its 4-byte tag. A
            // valued one adds a 4-byte length of 4 and the 4 UTF-8 bytes of "bad!", giving 12
            // bytes.
            ByteBuffer b = ByteBuffer.allocate(valued ? 12 : 4).putInt(tag);
            if (valued) {
                b.putInt(4).put("bad!".getBytes(StandardCharsets.UTF_8));
            }
            Throwable t = thrown(WalletException.LIFTER, 1, b.array());
            assertEquals(variants[tag - 1], t.getClass());
            if (valued) {
                // The lifted message is "v1=" followed by the carried text.
                assertEquals("v1=bad!", t.getMessage());
            }
        }
        // Tag 12 is one past the last variant, so it lifts to no class and throws with this fixed
        // message.
        assertEquals("invalid error enum value, something is very wrong!!",
                thrown(WalletException.LIFTER, 1, ByteBuffer.allocate(4).putInt(12).array()).getMessage());
    }

    /** Status 2 is a panic with its text (or none), an unknown code and an error where none is declared are faults. */
    @Test
    public void panicUnknownStatusAndUndeclaredErrorAreInternalExceptions() {
        Throwable panic = thrown(WalletException.LIFTER, 2, "index out of bounds".getBytes(StandardCharsets.UTF_8));
        assertTrue(panic instanceof UniffiInternalException);
        assertEquals("index out of bounds", panic.getMessage());
        // An empty panic buffer falls back to the text "Rust panic".
        assertEquals("Rust panic", thrown(WalletException.LIFTER, 2, new byte[0]).getMessage());
        assertTrue(thrown(WalletException.LIFTER, 3, new byte[0]).getMessage().startsWith("Unknown rust call status"));
        // CallStatusHandler.INSTANCE declares no error type. Even a well-formed tag-1 buffer with
        // code 1 therefore becomes a UniffiInternalException.
        Throwable undeclared = thrown(CallStatusHandler.INSTANCE, 1, ByteBuffer.allocate(4).putInt(1).array());
        assertTrue(undeclared instanceof UniffiInternalException);
        assertEquals("Unexpected CALL_ERROR", undeclared.getMessage());
    }

    /**
     * Returns what checkCallStatus throws for the given code and raw error bytes.
     */
    private static Throwable thrown(CallStatusErrorHandler handler, int code, byte[] errorBuf) {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        status.code = (byte) code;
        status.error_buf = RustBufferCompanion.alloc(errorBuf.length);
        // The RustBuffer is allocated at exactly the array's length, so the empty arrays used for
        // codes 2 and 3 give a zero-length buffer.
        status.error_buf.asByteBuffer().put(errorBuf);
        try {
            DpayFfiBindings.checkCallStatus(handler, status);
        } catch (Throwable t) {
            return t;
        }
        // fail sits outside the try, so its AssertionError is not caught by the catch above, and
        // the return below is never reached.
        fail("status " + code + " passed");
        return null;
    }
}
