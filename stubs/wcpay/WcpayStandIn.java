// Stand-in for the native payment library behind uniffi.yttrium_wcpay: clients, futures and buffers in Java, answering from the request JSON with no network.
package wcpay;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uniffi.yttrium_wcpay.RustBuffer;
import uniffi.yttrium_wcpay.UniffiLib;
import uniffi.yttrium_wcpay.UniffiRustCallStatus;
import uniffi.yttrium_wcpay.UniffiRustFutureContinuationCallback;

public final class WcpayStandIn implements UniffiLib {
    // Live buffers by address (kept reachable until freed), clients by handle (clones share one
    // client), futures by handle.
    private final Map<Long, Memory> buffers = new ConcurrentHashMap<>();
    private final Map<Long, Client> clients = new ConcurrentHashMap<>();
    private final Map<Long, Call> futures = new ConcurrentHashMap<>();
    private final AtomicLong handles = new AtomicLong(2);
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "wcpay-futures");
        thread.setDaemon(true);
        return thread;
    });

    /** A client: the options of each payment it has listed, by payment id then option id. */
    private static final class Client {
        final Map<String, Map<String, JSONObject>> payments = new ConcurrentHashMap<>();
    }

    /** A future: one method of a client on a request, run on the worker when polled. */
    private static final class Call {
        final Client client;
        final int method;
        final String request;
        volatile String result;
        volatile String error;

        Call(Client client, int method, String request) {
            this.client = client;
            this.method = method;
            this.request = request;
        }

        void run() {
            try {
                JSONObject json = new JSONObject(request);
                result = method == 0 ? options(client, json) : method == 1 ? actions(client, json) : confirm(client, json);
            } catch (JSONException | IllegalArgumentException e) {
                error = e.getMessage();
            }
        }
    }

    /** Payment id from the link's last path segment; one option per account. */
    static String options(Client client, JSONObject request) throws JSONException {
        String link = request.getString("paymentLink");
        JSONArray accounts = request.getJSONArray("accounts");
        String paymentId = link.substring(link.lastIndexOf('/') + 1);
        if (paymentId.isEmpty()) {
            throw new IllegalArgumentException("payment link without a payment id: " + link);
        }
        Map<String, JSONObject> byId = new LinkedHashMap<>();
        JSONArray list = new JSONArray();
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject option = new JSONObject().put("id", "opt-" + i).put("account", accounts.getString(i));
            byId.put("opt-" + i, option);
            list.put(option);
        }
        client.payments.put(paymentId, byId);
        return new JSONObject().put("paymentId", paymentId).put("options", list).toString();
    }

    /** One signature by the option's account over the payment and option. */
    static String actions(Client client, JSONObject request) throws JSONException {
        JSONObject option = option(client, request);
        String message = "pay " + request.getString("paymentId") + " with " + option.getString("id");
        return new JSONArray().put(new JSONObject().put("type", "sign").put("account", option.getString("account")).put("message", message)).toString();
    }

    static String confirm(Client client, JSONObject request) throws JSONException {
        JSONObject option = option(client, request);
        JSONArray signatures = request.getJSONArray("signatures");
        return new JSONObject().put("paymentId", request.getString("paymentId")).put("optionId", option.getString("id"))
            .put("signatures", signatures.length()).put("status", "confirmed").toString();
    }

    static JSONObject option(Client client, JSONObject request) throws JSONException {
        Map<String, JSONObject> byId = client.payments.get(request.getString("paymentId"));
        if (byId == null) {
            throw new IllegalArgumentException("unknown payment: " + request.getString("paymentId"));
        }
        JSONObject option = byId.get(request.getString("optionId"));
        if (option == null) {
            throw new IllegalArgumentException("unknown option: " + request.getString("optionId"));
        }
        return option;
    }

    @Override
    public RustBuffer.ByValue ffi_yttrium_rustbuffer_alloc(long size, UniffiRustCallStatus status) {
        Memory memory = new Memory(Math.max(size, 1));
        buffers.put(Pointer.nativeValue(memory), memory);
        RustBuffer.ByValue buffer = new RustBuffer.ByValue();
        buffer.capacity = size;
        buffer.len = size;
        buffer.data = memory;
        return buffer;
    }

    @Override
    public void ffi_yttrium_rustbuffer_free(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        // Unlike the native library, which frees the memory at once, this only drops the map's
        // reference, so JNA releases the Memory when it is garbage collected.
        buffers.remove(Pointer.nativeValue(buffer.data));
    }

    @Override
    public long uniffi_yttrium_fn_constructor_walletconnectpayjson_new(RustBuffer.ByValue configJson, UniffiRustCallStatus status) {
        try {
            // The config is parsed only to check that it is JSON; nothing in it reaches the
            // client.
            new JSONObject(take(configJson));
        } catch (JSONException e) {
            fail(status, e.getMessage());
            return 0;
        }
        long handle = handles.getAndAdd(2);
        clients.put(handle, new Client());
        return handle;
    }

    @Override
    public long uniffi_yttrium_fn_clone_walletconnectpayjson(long handle, UniffiRustCallStatus status) {
        long clone = handles.getAndAdd(2);
        clients.put(clone, clients.get(handle));
        return clone;
    }

    @Override
    public void uniffi_yttrium_fn_free_walletconnectpayjson(long handle, UniffiRustCallStatus status) {
        clients.remove(handle);
    }

    @Override
    public long uniffi_yttrium_fn_method_walletconnectpayjson_get_payment_options(long handle, RustBuffer.ByValue json) {
        return start(handle, 0, json);
    }

    @Override
    public long uniffi_yttrium_fn_method_walletconnectpayjson_get_required_payment_actions(long handle, RustBuffer.ByValue json) {
        return start(handle, 1, json);
    }

    @Override
    public long uniffi_yttrium_fn_method_walletconnectpayjson_confirm_payment(long handle, RustBuffer.ByValue json) {
        return start(handle, 2, json);
    }

    /** The future takes over the handle's clone. */
    private long start(long handle, int method, RustBuffer.ByValue json) {
        long future = handles.getAndAdd(2);
        futures.put(future, new Call(clients.remove(handle), method, take(json)));
        return future;
    }

    @Override
    public void ffi_yttrium_rust_future_poll_rust_buffer(long future, UniffiRustFutureContinuationCallback callback, long data) {
        Call call = futures.get(future);
        worker.execute(() -> {
            call.run();
            // Always signals 0, UniFFI's ready code, and only after the call has run, so a later
            // complete call finds the result or error already set.
            callback.callback(data, (byte) 0);
        });
    }

    @Override
    public RustBuffer.ByValue ffi_yttrium_rust_future_complete_rust_buffer(long future, UniffiRustCallStatus status) {
        Call call = futures.get(future);
        if (call.error != null) {
            fail(status, call.error);
            return new RustBuffer.ByValue();
        }
        return give(call.result);
    }

    @Override
    public void ffi_yttrium_rust_future_free_rust_buffer(long future) {
        futures.remove(future);
    }

    /** Reads an argument buffer as UTF-8 and frees it: the library owns what it is passed. */
    private String take(RustBuffer.ByValue buffer) {
        String text = new String(buffer.data.getByteArray(0, (int) buffer.len), StandardCharsets.UTF_8);
        buffers.remove(Pointer.nativeValue(buffer.data));
        return text;
    }

    private RustBuffer.ByValue give(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        RustBuffer.ByValue buffer = ffi_yttrium_rustbuffer_alloc(bytes.length, null);
        buffer.data.write(0, bytes, 0, bytes.length);
        return buffer;
    }

    /** The library's error: code 1 with the message in the error buffer. */
    private void fail(UniffiRustCallStatus status, String message) {
        // Only code 1 is ever set here; no failure is reported with UniFFI's code 2 for an
        // unexpected error.
        status.code = 1;
        status.error_buf = give(message);
    }
}
