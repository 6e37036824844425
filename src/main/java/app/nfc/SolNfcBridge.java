/*
 * Runs both ends of a chunked ISO-DEP exchange. As an emulated card it answers SELECT, collects
 * request and receipt chunks from a reader, and serves a payment URI in slices. As a reader it
 * pushes data with sendPayload and pulls slices with readResponse. Both sides keep their session
 * in shared static fields, so armCard must run before a card session and startReader before a
 * reader session. Each step is reported to JavaScript as a map on the DpaySolNfcEvent channel.
 */
package app.nfc;

import hce.ComponentEnabler;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.fenlaria.DpaySolHostApduService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONObject;

public abstract class SolNfcBridge {
    public static Activity cardActivity;
    public static ReactApplicationContext reactContext;
    /**
     * Volatile, so a value set on one thread is seen by handleSelect on another; while false,
     * every SELECT is answered not-ready.
     */
    public static volatile boolean armed;

    public static volatile CardState state;
    /**
     * URI served by buildChunk; once set it stays fixed while chunkOffset walks through its UTF-8
     * bytes.
     */
    public static String pendingPayload;
    public static int chunkOffset;
    public static volatile String pendingUri;
    public static ArrayBlockingQueue cardQueue;
    /**
     * Holds incoming reader chunks, one char per byte, for both the request (P1 01) and receipt
     * (P1 03) streams until the last chunk arrives.
     */
    public static final StringBuilder readerBuffer;
    public static Activity readerActivity;
    public static ArrayBlockingQueue readerQueue;
    public static volatile String readerPayload;

    public static final byte[] aid = {
            (byte) 0xF0, 0x64, 0x70, 0x61, 0x79, 0x02,
    };

    public static final byte[] swOk = {(byte) 0x90, 0x00};
    public static final byte[] swNotReady = {0x62, 0x10};
    /**
     * Sent while no URI is ready or for an unhandled P1; readResponse treats it as wait and retry.
     */
    public static final byte[] swNotAllowed = {0x69, (byte) 0x86};
    public static final byte[] swWrongLength = {0x67, 0x00};

    /**
     * Returned by buildChunk once a receipt said declined; readResponse turns it into
     * CardResponseException.
     */
    public static final byte[] swDeclined = {0x69, (byte) 0x85};

    public static final byte[] selectHeader = {0x00, (byte) 0xA4, 0x04, 0x00};

    public static final char[] hexChars = "0123456789abcdef".toCharArray();

    /**
     * Starts a card session by clearing payload, offset, URI and reader buffer and making a fresh
     * one-slot queue. It enables the host APDU service for the AID hex string when a React context
     * exists; otherwise cardActivity stays null.
     */
    public static void armCard() {
        armed = true;
        state = CardState.IDLE;
        pendingPayload = null;
        chunkOffset = 0;
        pendingUri = null;
        readerBuffer.setLength(0);
        cardQueue = new ArrayBlockingQueue(1);
        ReactApplicationContext context = reactContext;
        cardActivity = context != null ? ComponentEnabler.enable(context, DpaySolHostApduService.class, "F06470617902") : null;
        emitPhase("card", "listening");
    }

    /**
     * Accepts a SELECT only while armed and only when the bytes after the header equal aid; an
     * 11-byte APDU with Lc 6 gives end 11 and compares bytes 5 to 10.
     */
    public static byte[] handleSelect(byte[] apdu) {
        if (!armed) {
            Log.w("dpay", "sol card SELECT while UNARMED → NOT_READY");
            return swNotReady;
        }
        // Lc (byte 4) gives the length of the AID that follows the 5-byte header
        int end = (apdu.length > 4 ? apdu[4] & 0xFF : 0) + 5;
        // The & 0xFF keeps an Lc above 127 positive; an APDU of four bytes or fewer counts Lc as
        // 0, so end is 5 and it is rejected as wrong length.
        if (end > apdu.length) {
            return swWrongLength;
        }
        if (!Arrays.equals(Arrays.copyOfRange(apdu, 5, end), aid)) {
            return swNotReady;
        }
        state = CardState.LINKING;
        emitPhase("card", "linking");
        return swOk;
    }

    /**
     * Reader-side pull: repeats GET (00 D1 02 00) until a chunk whose first byte is 0 arrives,
     * then returns the joined text. A two-byte 6986 reply is retried every 120 ms up to 250 times,
     * about 30 seconds, before returning null; 6985 throws CardResponseException, and any other
     * two-byte reply counts as a lost tag.
     */
    public static String readResponse(IsoDep tag) throws IOException, InterruptedException, CardResponseException {
        // Slices are joined as bytes and decoded once, so a character split across chunks stays
        // whole.
        ByteArrayOutputStream acc = new ByteArrayOutputStream();
        int waits = 0;
        while (true) {
            byte[] r = tag.transceive(new byte[]{0x00, (byte) 0xD1, 0x02, 0x00});
            if (r.length < 1) {
                throw new TagLostException("empty get response");
            }
            if (r.length == 2) {
                if (r[0] == swNotAllowed[0] && r[1] == swNotAllowed[1]) {
                    if (++waits > 250) {
                        return null;
                    }
                    Thread.sleep(120L);
                } else if (r[0] == swDeclined[0] && r[1] == swDeclined[1]) {
                    throw new CardResponseException();
                } else {
                    throw new TagLostException("get failed");
                }
            } else {
                // A data reply is one more-flag byte, the data, then a two-byte status word, so
                // r.length - 3 bytes are kept; a 243-byte reply yields 240 data bytes.
                int more = r[0] & 0xFF;
                acc.write(r, 1, r.length - 3);
                if (more == 0) {
                    return new String(acc.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        }
    }

    /**
     * Reader-side push: splits the UTF-8 bytes into slices of at most 240, each sent as 00 D0 p1
     * with P2 1 while more remain and 0 on the last, the data following the four header bytes. A
     * 500-byte payload goes as 240, 240 and 20 bytes; a reply not ending in 9000 throws
     * TagLostException.
     */
    public static void sendPayload(IsoDep tag, byte p1, String payload) throws IOException {

        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        // An empty payload still sends one header-only command with P2 0, so the card sees a final
        // chunk.
        if (bytes.length == 0) {
            byte[] tx = new byte[]{0x00, (byte) 0xD0, p1, 0x00};
            if (!isSuccess(tag.transceive(tx))) throw new TagLostException("put rejected");
            return;
        }
        int off = 0;
        while (off < bytes.length) {
            int end = Math.min(off + 240, bytes.length);
            byte[] slice = Arrays.copyOfRange(bytes, off, end);
            boolean more = end < bytes.length;
            byte[] tx = new byte[4 + slice.length];
            tx[0] = 0x00;
            tx[1] = (byte) 0xD0;
            tx[2] = p1;
            tx[3] = (byte) (more ? 0x01 : 0x00);
            System.arraycopy(slice, 0, tx, 4, slice.length);
            byte[] rx = tag.transceive(tx);

            if (!isSuccess(rx)) throw new TagLostException("put rejected");
            off = end;
        }
    }

    public static void emitEvent(WritableMap e) {
        emitEvent(reactContext, "DpaySolNfcEvent", e);
    }

    /**
     * Emits only when ctx and its emitter exist; any throwable is logged and swallowed so event
     * delivery cannot abort an NFC exchange.
     */
    public static void emitEvent(ReactContext ctx, String name, WritableMap e) {
        try {
            if (ctx != null) {
                DeviceEventManagerModule.RCTDeviceEventEmitter emitter = ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                if (emitter != null) {
                    emitter.emit(name, e);
                }
            }
        } catch (Throwable throwable) {
            Log.w("dpay", "NFC emit failed", throwable);

        }
    }

    public static void emitPhase(String role, String phase) {
        WritableMap e = Arguments.createMap();
        e.putString("type", "phase");
        e.putString("role", role);
        e.putString("phase", phase);
        emitEvent(e);
    }

    public static void emitPayment(String solpayUri) {
        WritableMap e = Arguments.createMap();
        e.putString("type", "payment");
        e.putString("role", "reader");
        e.putString("solpayUri", solpayUri);
        emitEvent(e);
    }

    public static void emitConfirmed() {
        WritableMap e = Arguments.createMap();
        e.putString("type", "confirmed");
        e.putString("role", "reader");
        emitEvent(e);

    }

    public static void emitError(String role, String reason) {
        WritableMap e = Arguments.createMap();
        e.putString("type", "error");
        e.putString("role", role);
        e.putString("reason", reason);
        emitEvent(e);
    }

    /**
     * Card-side answer to a GET: only P1 02 is served. The first call with no payload takes
     * pendingUri, or else the queue head without removing it, and moves state to SETTLING; each
     * call returns a flag byte, a slice and 9000, the format readResponse parses.
     */
    public static byte[] buildChunk(byte p1) {
        byte[] msg = swNotAllowed;
        if (p1 != 0x02) return msg;
        if (state == CardState.DECLINED) return swDeclined;
        if (pendingPayload == null) {
            String uri = pendingUri;
            if (uri == null) {
                ArrayBlockingQueue<String> queue = cardQueue;
                uri = queue != null ? queue.peek() : null;
            }
            if (uri == null) return msg;
            pendingPayload = uri;
            state = CardState.SETTLING;
            emitPhase("card", "settling");

        }
        String payload = pendingPayload;
        byte[] ok = swOk;
        byte[] out = payload.getBytes(StandardCharsets.UTF_8);
        // Past the end, a 00 9000 reply with no data ends the stream and resets the offset, so the
        // same payload can be read again from the start.
        if (chunkOffset >= out.length) {
            chunkOffset = 0;
            byte[] last = new byte[1 + ok.length];
            last[0] = 0x00;
            System.arraycopy(ok, 0, last, 1, ok.length);
            return last;
        } else {
            int off = chunkOffset;
            // A 500-byte payload is served as 240, 240 and 20 bytes, leaving chunkOffset at 240,
            // 480 and 500 with flags 1, 1 and 0.
            int end = Math.min(off + 240, out.length);
            byte[] slice = Arrays.copyOfRange(out, off, end);
            boolean more = end < out.length;
            chunkOffset = end;
            byte[] chunk = new byte[1 + slice.length + ok.length];
            chunk[0] = (byte) (more ? 0x01 : 0x00);
            System.arraycopy(slice, 0, chunk, 1, slice.length);
            System.arraycopy(ok, 0, chunk, 1 + slice.length, ok.length);
            return chunk;
        }
    }

    /**
     * P1 01 carries the request URI and P1 03 the receipt JSON; both append to readerBuffer
     * until a chunk with more unset. Partial chunks are acknowledged with 9000.
     */
    public static byte[] handleReaderChunk(byte p1, boolean more, byte[] data) {
        // Each byte is held as one ISO-8859-1 char until the last chunk, which decodes the whole
        // as UTF-8, so a character split across chunks stays whole.
        String s = new String(data, StandardCharsets.ISO_8859_1);
        if (p1 == 0x01) {
            StringBuilder sb = readerBuffer;
            sb.append(s);
            if (!more) {
                String uri = new String(sb.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                // Cleared here because the receipt stream that follows reuses the same buffer.
                sb.setLength(0);
                state = CardState.AWAITING_PAYMENT;
                WritableMap e = Arguments.createMap();
                e.putString("type", "request");
                e.putString("role", "card");
                e.putString("solreqUri", uri);
                emitEvent(e);

                emitPhase("card", "awaitingApproval");
            }
        } else {
            // Any P1 other than 01 or 03 is refused with 6986 and leaves the buffer untouched.
            if (p1 != 0x03) return swNotAllowed;
            StringBuilder sb = readerBuffer;
            sb.append(s);
            if (!more) {
                String json = new String(sb.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                sb.setLength(0);
                try {
                    JSONObject receipt = new JSONObject(json);
                    // A missing status counts as 2, so the receipt ends as PENDING; only 0 and 1
                    // map to SUCCESS and DECLINED.
                    int status = receipt.optInt("status", 2);
                    String rid = receipt.optString("rid", "");
                    String sig = receipt.optString("sig", "");
                    if (status == 0) {
                        state = CardState.SUCCESS;
                        emitPhase("card", "success");
                    } else if (status == 1) {
                        state = CardState.DECLINED;
                        emitPhase("card", "declined");
                    } else {
                        state = CardState.PENDING;
                        emitPhase("card", "pending");
                    }
                    WritableMap wm = Arguments.createMap();
                    wm.putString("type", "receipt");
                    wm.putString("role", "card");
                    wm.putInt("status", status);
                    wm.putString("rid", rid);
                    wm.putString("sig", sig);
                    emitEvent(wm);

                } catch (Throwable throwable) {
                    emitError("card", "Received a malformed receipt");
                    state = CardState.PENDING;

                    emitPhase("card", "pending");
                }
            }
        }
        return swOk;
    }

    /**
     * Starts reader mode for NFC-A tags with NDEF checks skipped, handing solreqUri to
     * TagReaderCallback; missing or disabled NFC is reported as an error event and nothing is
     * enabled.
     */
    public static void startReader(Activity activity, String solreqUri) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) {
            Log.w("dpay", "sol startReader: no NFC adapter");
            emitError("reader", "This phone has no NFC");
            return;
        }
        if (!nfcAdapter.isEnabled()) {
            Log.w("dpay", "sol startReader: NFC disabled");
            emitError("reader", "NFC is off — turn it on in Settings");
            return;
        }
        // Ends any earlier session first, so its activity, queue and payload do not carry over.
        stopReader(activity);
        readerActivity = activity;
        readerQueue = new ArrayBlockingQueue(1);
        readerPayload = null;
        try {
            nfcAdapter.enableReaderMode(activity, new TagReaderCallback(1, solreqUri), NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
            emitPhase("reader", "listening");
            Log.i("dpay", "sol startReader: reader mode enabled");
        } catch (Throwable e) {
            Log.e("dpay", "sol enableReaderMode failed", e);

            emitError("reader", "Couldn't start NFC (" + e.getClass().getSimpleName() + ") — try again");
            // Clears the fields just set, so a failed start leaves no half-open session.
            stopReader(activity);
        }
    }

    /**
     * The activity stored by startReader wins over the argument, so reader mode is turned off on
     * the activity it was enabled on. The reader fields are cleared even when no activity is known
     * or disabling fails.
     */
    public static void stopReader(Activity activity) {
        Activity stored = readerActivity;
        if (stored != null) {
            activity = stored;
        }
        if (activity == null) {
            Log.w("dpay", "sol stopReader: no activity reference — reader mode may stay on");
        } else {

            try {
                NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
                if (nfcAdapter != null) {
                    nfcAdapter.disableReaderMode(activity);
                }
            } catch (Throwable throwable) {
                Log.w("dpay", "sol disableReaderMode failed", throwable);
            }
        }
        readerActivity = null;
        readerQueue = null;
        readerPayload = null;
    }

    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {

            // Masking with 0xFF before the shift keeps negative bytes in 0..255; for 0xAF the high
            // nibble 10 gives 'a' and the low nibble 15 gives 'f'.
            builder.append(hexChars[(b & 0xFF) >>> 4]);
            builder.append(hexChars[b & 0x0F]);
        }
        String sb = builder.toString();
        return sb;
    }

    public static boolean isSuccess(byte[] sw) {
        // Checks only the last two bytes, so it accepts a bare 9000 and data followed by 9000
        // alike; replies under two bytes fail.
        return sw.length >= 2 && sw[sw.length - 2] == (byte) 0x90 && sw[sw.length - 1] == 0x00;
    }

    static {
        state = CardState.IDLE;
        readerBuffer = new StringBuilder();
    }
}
