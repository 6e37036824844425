/*
 * Bridges JavaScript calls named "DpayNfc" to the NFC code. Each method turns its arguments into
 * native values: hex strings become byte arrays, decimal strings become u64 values, and JS numbers
 * are cast down from double. It then calls DpayFfiBindings or the static NfcSessionHolder and
 * settles the promise. Card-side state lives in NfcSessionHolder under cardLock, which
 * DpayHostApduService also takes for each APDU, so arming, disarming and APDU handling all work on
 * the same session and emitted-event flags.
 */
package com.fenlaria;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.math.BigInteger;

import app.nfc.NfcSessionHolder;

import uniffi.dpay_ffi.DpayFfiBindings;

/**
 * Native NFC bridge for the EVM flavor. Byte blobs cross the bridge as hex
 * strings; the NFC exchange logic lives in the uniffi dpay-ffi bindings and
 * {@link NfcSessionHolder}.
 */
public final class DpayNfcModule extends ReactContextBaseJavaModule {
    /**
     * Lookup table indexed by a nibble value 0..15, so hex() always produces lowercase output.
     */
    private final char[] HEXCH;
    /**
     * Exclusive upper bound 2^64 for rawU64; it is built once in the constructor.
     */
    private final BigInteger U64_LIMIT;

    public DpayNfcModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Static and shared with the rest of the NFC code; each new module instance overwrites the
        // context stored earlier.
        NfcSessionHolder.context = reactContext;
        HEXCH = "0123456789abcdef".toCharArray();
        U64_LIMIT = BigInteger.ONE.shiftLeft(64);
    }

    @Override
    public String getName() {
        return "DpayNfc";
    }

    private final String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff undoes sign extension before the shift: (byte)0xA5 is -91, becomes
            // 165, and 165 >>> 4 = 10 gives 'a', then 165 & 0xf = 5 gives '5'.
            builder.append(HEXCH[(b & 0xff) >>> 4]);
            builder.append(HEXCH[b & 0xf]);
        }
        return builder.toString();
    }

    private final byte[] unhex(String hex) {
        // An odd length or a non-hex character throws, and the callers' catch blocks turn that
        // into a rejection. Character.digit accepts both upper- and lower-case digits.
        if (hex.length() % 2 != 0) throw new IllegalArgumentException("hex string has odd length");
        // Each output byte takes two characters, high nibble first: "0aF1" decodes to {0x0a,
        // (byte)0xf1}.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            int high = Character.digit(hex.charAt(pos), 16);
            int low = Character.digit(hex.charAt(pos + 1), 16);
            if (high < 0 || low < 0) throw new IllegalArgumentException("invalid hex character");
            bytes[i] = (byte) (low + (high << 4));
        }
        return bytes;
    }

    // Parses a decimal u64; rejects the promise and returns null when the value
    // is not a number or lies outside [0, 2^64).
    private final Long rawU64(String value, String field, Promise promise) {
        BigInteger integer;
        try {
            // Surrounding whitespace is trimmed first; a leading sign is still accepted here, so
            // "-1" parses and is rejected by the range check below rather than in this catch.
            integer = new BigInteger(StringsKt.trim(value).toString());
        } catch (Throwable e) {
            promise.reject("dpay_nfc", "invalid " + field + ": " + e.getMessage(), e);
            return null;
        }
        if (integer.signum() >= 0 && integer.compareTo(U64_LIMIT) < 0) {
            // Keeps the low 64 bits, so values from 2^63 upward come back as negative longs with
            // the same bit pattern: 2^64-1 becomes -1L.
            return integer.longValue();
        }
        promise.reject("dpay_nfc", "out of u64 range for " + field + ": " + value);
        return null;
    }

    // Required by NativeEventEmitter; events are emitted without listener tracking.
    @ReactMethod
    public final void addListener(String eventName) {
    }

    @ReactMethod
    public final void removeListeners(double count) {
    }

    // ── Chain primitives ─────────────────────────────────────────────────────────
    @ReactMethod
    public final void buildRequest(String toHex, String amount, String nonceHex, double timestamp,
            double paymentType, String toName, String memo, Promise promise) {
        // A null result means rawU64 has already rejected the promise, so nothing else may settle
        // it.
        Long amt = rawU64(amount, "amount", promise);
        if (amt != null) {
            try {
                byte[] bytes = DpayFfiBindings.nfcRequestBytes(
                        unhex(toHex), amt, unhex(nonceHex), (long) timestamp, (int) paymentType, toName, memo);
                promise.resolve(hex(bytes));
            } catch (Throwable e) {
                promise.reject("dpay_nfc", e);
            }
        }
    }

    // ── Foreground reader, in the current Activity ──────────────────────────────
    @ReactMethod
    public final void startReader(String requestHex, Promise promise) {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        // A reader needs a foreground Activity, so the promise fails at once when none is current.
        if (activity == null) {
            promise.reject("dpay_nfc", "no foreground activity");
            return;
        }
        try {
            NfcSessionHolder.startReader(activity, unhex(requestHex));
            promise.resolve(null);
        } catch (Throwable e) {
            promise.reject("dpay_nfc", e);
        }
    }

    @ReactMethod
    public final void stopReader(Promise promise) {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        // Holds readerLock around the stop, and passes the activity on even when it is null.
        synchronized (NfcSessionHolder.readerLock) {
            NfcSessionHolder.stopReader(activity);
        }
        promise.resolve(null);
    }

    // ── Host-card emulation ──────────────────────────────────────────────────────
    @ReactMethod
    public final void armCard(Promise promise) {
        try {
            NfcSessionHolder.arm();
            promise.resolve(null);
        } catch (Throwable e) {
            promise.reject("dpay_nfc", e);
        }
    }

    @ReactMethod
    public final void disarmCard(Promise promise) {
        // Clearing the session and all three emitted flags under cardLock means an in-flight APDU
        // sees either the old session or none, and later APDUs get the not-ready response. The
        // next armed session then emits its request, done and result events again.
        synchronized (NfcSessionHolder.cardLock) {
            NfcSessionHolder.session = null;
            NfcSessionHolder.requestEmitted = false;
            NfcSessionHolder.doneEmitted = false;
            NfcSessionHolder.resultEmitted = false;
        }
        // Removing the preferred-service setting is best effort: a failure is only logged, and the
        // promise still resolves.
        Activity activity = NfcSessionHolder.cardActivity;
        if (activity != null) {
            try {
                NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(activity);
                if (defaultAdapter != null) {
                    CardEmulation.getInstance(defaultAdapter).unsetPreferredService(activity);
                }
            } catch (Throwable e) {
                Log.w("dpay", "unsetPreferredService failed", e);
            }
        }
        NfcSessionHolder.cardActivity = null;
        promise.resolve(null);
    }

    @ReactMethod
    public final void approveCard(String updateHex, String readStateHex, String nonceHex, Promise promise) {
        try {
            // All three hex strings are decoded before approve runs, so one malformed argument
            // rejects the promise without calling it.
            NfcSessionHolder.approve(unhex(updateHex), unhex(readStateHex), unhex(nonceHex));
            promise.resolve(null);
        } catch (Throwable e) {
            promise.reject("dpay_nfc", e);
        }
    }

    @ReactMethod
    public final void declineCard(String nonceHex, Promise promise) {
        try {
            NfcSessionHolder.declineRequest(unhex(nonceHex));
            promise.resolve(null);
        } catch (Throwable e) {
            promise.reject("dpay_nfc", e);
        }
    }

    @ReactMethod
    public final void confirmResult(double status, String nonceHex, String requestIdHex,
            String merchantSecretHex, Promise promise) {
        try {
            // The status arrives as a JS number and is truncated to int.
            NfcSessionHolder.confirm((int) status, unhex(nonceHex), unhex(requestIdHex),
                    unhex(merchantSecretHex));
            promise.resolve(null);
        } catch (Throwable e) {
            promise.reject("dpay_nfc", e);
        }
    }
}
