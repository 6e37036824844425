/*
 * Drives the WalletConnectPay bindings against one WcpayStandIn object that is installed as the
 * loader's library before every test. Suspend calls are bridged to blocking Java through Await,
 * which acts as the Kotlin continuation: await starts a call and either takes its direct return or
 * waits for resumeWith. The tests cover the client's lifecycle (options, actions, confirmation,
 * close), error lifting through the call status, and the logger callback vtable resolving handles
 * from LoggerHandles.handleMap.
 */
package uniffi.yttrium_wcpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.jna.Memory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import bindings.Logger;
import errors.UniffiInternalException;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wcpay.WcpayStandIn;

@RunWith(RobolectricTestRunner.class)
public class WalletConnectPayTest {
    /**
     * A single static instance is shared by every test, so any state it keeps carries across
     * tests.
     */
    private static final WcpayStandIn LIB = new WcpayStandIn();
    /**
     * The tests expect options for this link to have paymentId "pay_123" and one entry per
     * account, in this order. The second entry is therefore the eip155:8453 account.
     */
    private static final String REQUEST = "{\"paymentLink\":\"https://pay.example/p/pay_123\",\"accounts\":[\"eip155:1:0xaa\",\"eip155:8453:0xbb\"]}";

    /** The continuation a Kotlin caller would pass to a suspend call. */
    static final class Await implements Continuation<Object> {
        /**
         * Completed exactly once, by resumeWith, when a call that suspended finishes.
         */
        final CompletableFuture<Object> outcome = new CompletableFuture<>();

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            // Kotlin's Result is an inline class: a failure arrives as a boxed Result.Failure and
            // a success as the raw value.
            if (result instanceof Result.Failure) {
                outcome.completeExceptionally(((Result.Failure) result).exception);
            } else {
                outcome.complete(result);
            }
        }

        /**
         * A suspend call either returns its value directly or returns the COROUTINE_SUSPENDED
         * marker. Only the marker makes this wait, for at most 10 s; a TimeoutException escapes
         * after that. ExecutionException is unwrapped so callers see the library's own exception,
         * such as WalletConnectPayException.
         */
        Object get(Object returned) throws Throwable {
            if (returned != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return returned;
            }
            try {
                return outcome.get(10, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                throw e.getCause();
            }
        }
    }

    interface SuspendCall {
        Object start(Continuation<Object> continuation) throws Exception;
    }

    /**
     * The cast to String holds because every call tested here returns JSON text.
     */
    private static String await(SuspendCall call) throws Throwable {
        Await continuation = new Await();
        return (String) continuation.get(call.start(continuation));
    }

    @Before
    public void handLibraryToLoader() {
        // Runs before each test, so the loader already holds LIB when WalletConnectPay is
        // constructed.
        UniffiLibLoader.lib.value = LIB;
    }

    // A client from a config, options for a link with two accounts, one option's actions, a
    // confirmation, close; then calls fail.
    @Test
    public void optionsActionsConfirmThenClose() throws Throwable {
        WalletConnectPay pay = new WalletConnectPay("{\"baseUrl\":\"https://pay.example\",\"apiKey\":\"k1\"}");
        JSONObject options = new JSONObject(await(c -> pay.getPaymentOptions(REQUEST, c)));
        assertEquals("pay_123", options.getString("paymentId"));
        JSONArray list = options.getJSONArray("options");
        assertEquals(2, list.length());
        JSONObject second = list.getJSONObject(1);
        assertEquals("eip155:8453:0xbb", second.getString("account"));

        // Picks the second option by pairing the payment id with that option's id.
        String choice = new JSONObject().put("paymentId", "pay_123").put("optionId", second.getString("id")).toString();
        JSONArray actions = new JSONArray(await(c -> pay.getRequiredPaymentActions(choice, c)));
        assertEquals("eip155:8453:0xbb", actions.getJSONObject(0).getString("account"));

        // Adds one signature to the same choice to form the confirmation request.
        String signed = new JSONObject(choice).put("signatures", new JSONArray().put("0x5167")).toString();
        JSONObject confirmed = new JSONObject(await(c -> pay.confirmPayment(signed, c)));
        assertEquals("pay_123", confirmed.getString("paymentId"));
        assertEquals(second.getString("id"), confirmed.getString("optionId"));

        pay.close();
        // After close, the call throws right away, before anything reaches the continuation. That
        // is why assertThrows wraps the call itself rather than await.
        IllegalStateException closed = assertThrows(IllegalStateException.class, () -> pay.getPaymentOptions(REQUEST, new Await()));
        assertTrue(closed.getMessage(), closed.getMessage().endsWith("already been destroyed"));
    }

    @Test
    public void closeIsIdempotentWhileACallIsPending() throws Throwable {
        WalletConnectPay pay = new WalletConnectPay("{}");
        Await pending = new Await();
        // The direct return is kept so pending.get below can tell whether to wait on the
        // continuation.
        Object returned = pay.getPaymentOptions(REQUEST, pending);
        pay.close();
        pay.close();
        // After two closes the call counter reads 0, not below 0, so the second close did nothing
        // more.
        assertEquals(0, pay.callCount.get());
        // The pending future holds its own clone of the handle.
        assertEquals("pay_123", new JSONObject((String) pending.get(returned)).getString("paymentId"));
        // Even with the earlier future still completing, new calls on the closed client fail.
        assertThrows(IllegalStateException.class, () -> pay.confirmPayment("{}", new Await()));
    }

    // Status code 1 lifts into the library's error: synchronously from the constructor, through
    // the continuation from a future; the failed future is freed and the client goes on.
    @Test
    public void libraryErrorsLiftFromTheCallStatus() throws Throwable {
        // A malformed config fails synchronously from the constructor, with the bad text in the
        // message.
        WalletConnectPayException config = assertThrows(WalletConnectPayException.class, () -> new WalletConnectPay("{not json"));
        assertTrue(config.getMessage(), config.getMessage().contains("{not json"));

        WalletConnectPay pay = new WalletConnectPay("{}");
        // A malformed request fails through the continuation instead; await rethrows the unwrapped
        // cause.
        WalletConnectPayException request = assertThrows(WalletConnectPayException.class, () -> await(c -> pay.getPaymentOptions("{\"paymentLink\":", c)));
        assertTrue(request.getMessage(), request.getMessage().contains("{\"paymentLink\":"));
        // The failed call leaves the client usable: a valid request on the same object still
        // succeeds.
        assertEquals("pay_123", new JSONObject(await(c -> pay.getPaymentOptions(REQUEST, c))).getString("paymentId"));
        pay.close();
    }

    // The native side logs through the vtable by logger handle; an unknown handle throws.
    @Test
    public void nativeLogLineReachesLoggerAndUnknownHandleThrows() throws Exception {
        List<String> lines = new ArrayList<>();
        // lines::add serves as the Logger, and the returned handle is what the native side passes
        // back.
        long handle = LoggerHandles.handleMap.insert((Logger) lines::add);
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // Status code 0 afterwards means the callback completed without an error.
        UniffiCallbackInterfaceLogger.vtable.log.callback(handle, RustStringConverter.lowerString("options fetched"), new Memory(8), status);
        assertEquals(0, status.code);
        assertEquals(List.of("options fetched"), lines);

        // uniffiFree drops the handle from the map. A later log with the same handle throws
        // directly instead of setting the status, and records no line.
        UniffiCallbackInterfaceLogger.vtable.uniffiFree.callback(handle);
        UniffiInternalException unknown = assertThrows(UniffiInternalException.class,
            () -> UniffiCallbackInterfaceLogger.vtable.log.callback(handle, RustStringConverter.lowerString("lost"), new Memory(8), new UniffiRustCallStatus()));
        assertEquals("UniffiHandleMap.get: Invalid handle", unknown.getMessage());
        assertEquals(1, lines.size());
    }
}
