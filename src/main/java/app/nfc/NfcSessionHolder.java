/*
 * Keeps process-wide static state for both sides of an NFC tap payment: reader mode driven by a
 * ReaderConductor, and an emulated card answered by an FfiCardSession. startReader replaces any
 * earlier reader session with one tagged by a larger generation, and the reader callbacks call
 * setPhase, fail, onPayment and onConfirmed, which emit only while their session is current. On
 * the card side arm runs first, and approve or declineRequest then act only on the armed session
 * whose request carries the given nonce. Every event is a map with type and role, sent under one
 * event name.
 */
package app.nfc;

import hce.ComponentEnabler;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.fenlaria.DpayHostApduService;

import java.nio.charset.CharacterCodingException;
import java.security.SecureRandom;
import java.util.Arrays;

import app.wallet.bindings.ConductorPhase;
import app.wallet.bindings.PaymentRequestData;
import app.wallet.bindings.ReaderState;
import app.wallet.bindings.SessionResult;
import app.wallet.bindings.WalletException;

import bindings.NfcBundle;

import uniffi.dpay_ffi.DpayFfiBindings;
import uniffi.dpay_ffi.FfiCardSession;
import uniffi.dpay_ffi.ReaderConductor;

/**
 * Static state of the EVM flavor, the twin of {@link SolNfcBridge}: the reader side (merchant
 * phone, reader mode with a ReaderConductor) and the card side (payer phone, host card emulation
 * with an FfiCardSession). Events go to JS as "DpayNfcEvent".
 */
public final class NfcSessionHolder {
    /**
     * arm enables the card component only while this is set.
     */
    public static ReactApplicationContext context;

    /** Guards the reader fields; reader emits go out only for the current session. */
    public static final Object readerLock = new Object();
    public static ReaderSession current;
    /**
     * Grows by one on each startReader, so sessions are numbered 1, 2, 3 and so on.
     */
    public static long generation;
    public static Activity readerActivity;

    /** Guards the card session and its emitted flags. */
    public static final Object cardLock = new Object();
    public static FfiCardSession session;
    /**
     * Reset to false by arm for each new card session.
     */
    public static boolean requestEmitted;
    public static boolean doneEmitted;
    public static boolean resultEmitted;
    public static Activity cardActivity;

    /** Answer while no card session is armed: the reader retries. */
    public static final byte[] notReadyResponse = {0x62, 0x10};
    /** Answer when the card session failed on an APDU. */
    public static final byte[] errorResponse = {0x6F, 0x00};

    /** Scheme wire id of the EVM card session. */
    private static final int SCHEME_EVM = 1;
    private static final String AID_HEX = "F06470617901";
    /**
     * Supplies the random int each new ReaderConductor is created with.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private NfcSessionHolder() {
    }

    // ── Reader ──────────────────────────────────────────────────────────────────

    public static void startReader(Activity activity, byte[] request) throws CharacterCodingException, WalletException {
        // Missing or disabled NFC is reported as a reader error, and no session state changes.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            emitError("reader", "This phone has no NFC");
            return;
        }
        if (!adapter.isEnabled()) {
            emitError("reader", "NFC is off — turn it on in Settings");
            return;
        }
        ReaderSession started;
        synchronized (readerLock) {
            // A new generation makes every callback of an earlier session stale.
            stopReader(activity);
            started = new ReaderSession(++generation, new ReaderConductor(RANDOM.nextInt(), request), activity);
            current = started;
            readerActivity = activity;
        }
        try {
            // Reader mode is enabled outside the lock; the callback is bound to this session, so
            // it stops emitting once another session replaces it.
            adapter.enableReaderMode(activity, new TagReaderCallback(0, started), NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
            setPhase(started, "listening");
        } catch (Throwable e) {
            Log.e("dpay", "enableReaderMode failed", e);
            emitError("reader", "Couldn't start NFC (" + e.getClass().getSimpleName() + ") — try again");
            synchronized (readerLock) {
                stopReader(activity);
            }
        }
    }

    /** Caller holds readerLock. */
    public static void stopReader(Activity activity) {
        // Clearing current first makes every later callback of the old session a no-op.
        ReaderSession old = current;
        current = null;
        // Reader mode is disabled on the activity it was enabled on.
        Activity target = readerActivity != null ? readerActivity : activity;
        readerActivity = null;
        if (target != null) {
            try {
                NfcAdapter adapter = NfcAdapter.getDefaultAdapter(target);
                if (adapter != null) {
                    adapter.disableReaderMode(target);
                }
            } catch (Throwable t) {
                Log.w("dpay", "disableReaderMode failed", t);
            }
        }
        if (old != null) {
            // The old conductor is closed last, after reader mode is off.
            old.conductor.close();
        }
    }

    /** Caller holds readerLock. */
    public static boolean isCurrent(ReaderSession s) {
        return current != null && current.equals(s);
    }

    /**
     * Takes readerLock itself, so the emitters below may be called without holding it.
     */
    private static boolean current(ReaderSession s) {
        synchronized (readerLock) {
            return isCurrent(s);
        }
    }

    public static void setPhase(ReaderSession s, String phase) {
        if (current(s)) {
            emitPhase("reader", phase);
        }
    }

    public static void fail(ReaderSession s, String reason) {
        if (current(s)) {
            emitError("reader", reason);
        }
    }

    /** The card's wire bundle arrived: the signed update and read-state for the merchant to submit. */
    public static void onPayment(ReaderSession s, byte[] wire) throws CharacterCodingException {
        // A payment from a stale session is dropped without an event.
        if (!current(s)) {
            return;
        }
        NfcBundle bundle = DpayFfiBindings.nfcDecodeBundle(wire);
        WritableMap e = Arguments.createMap();
        e.putString("type", "payment");
        e.putString("role", "reader");
        e.putString("wireHex", toHex(wire));
        e.putString("updateHex", toHex(bundle.first));
        e.putString("readStateHex", toHex(bundle.second));
        e.putString("requestIdHex", toHex(bundle.third));
        emitEvent(e);
    }

    public static void onConfirmed(ReaderSession s) {
        if (current(s)) {
            WritableMap e = Arguments.createMap();
            e.putString("type", "confirmed");
            e.putString("role", "reader");
            emitEvent(e);
        }
    }

    /** The merchant's outcome (ReaderState ordinal), signed, goes back to the card over the tap. */
    public static void confirm(int status, byte[] nonce, byte[] requestId, byte[] merchantSecret) throws CharacterCodingException, WalletException {
        // status indexes ReaderState.values(), so a value out of range throws
        // ArrayIndexOutOfBoundsException before any session state is read.
        byte[] result = DpayFfiBindings.nfcResultBytes(ReaderState.values()[status], nonce, requestId, merchantSecret);
        ReaderConductor conductor;
        // The conductor is read under the lock, but provideResult runs with readerLock released.
        synchronized (readerLock) {
            if (current == null) {
                throw new IllegalStateException("no reader session");
            }
            conductor = current.conductor;
        }
        conductor.provideResult(result);
    }

    // ── Card ────────────────────────────────────────────────────────────────────

    public static void arm() {
        synchronized (cardLock) {
            // Each arm makes a new session and resets the three emitted flags, so a new payment
            // starts with none set.
            session = new FfiCardSession(SCHEME_EVM);
            requestEmitted = false;
            doneEmitted = false;
            resultEmitted = false;
        }
        ReactApplicationContext ctx = context;
        // Without a React context the card component is not enabled and cardActivity becomes null.
        cardActivity = ctx != null ? ComponentEnabler.enable(ctx, DpayHostApduService.class, AID_HEX) : null;
        emitPhase("card", "listening");
    }

    public static void approve(byte[] update, byte[] readState, byte[] nonce) throws CharacterCodingException, WalletException {
        // The wire bundle is built before taking the lock; if pending throws, the wire is never
        // delivered.
        byte[] wire = DpayFfiBindings.nfcBundleBytes(update, readState);
        synchronized (cardLock) {
            pending(nonce).provideWire(wire);
        }
    }

    public static void declineRequest(byte[] nonce) throws CharacterCodingException, WalletException {
        synchronized (cardLock) {
            pending(nonce).decline();
        }
        // The declined phase is emitted only when decline returned without throwing.
        emitPhase("card", "declined");
    }

    /** The armed session, when its request carries this nonce. Caller holds cardLock. */
    private static FfiCardSession pending(byte[] nonce) throws CharacterCodingException {
        FfiCardSession s = session;
        if (s == null) {
            throw new IllegalStateException("card not armed");
        }
        byte[] request = s.request();
        // A session whose request is still null matches no nonce.
        if (request == null || !Arrays.equals(DpayFfiBindings.nfcDecodeRequest(request).nonce, nonce)) {
            throw new IllegalStateException("no payment request with this nonce");
        }
        return s;
    }

    public static void emitRequest(byte[] request) throws CharacterCodingException {
        PaymentRequestData r = DpayFfiBindings.nfcDecodeRequest(request);
        WritableMap e = Arguments.createMap();
        e.putString("type", "request");
        e.putString("role", "card");
        e.putString("requestHex", toHex(request));
        e.putString("toHex", toHex(r.to));
        // Amount and expiry print as unsigned decimals, so a stored -1 prints as
        // 18446744073709551615.
        e.putString("amount", Long.toUnsignedString(r.amount));
        e.putString("nonceHex", toHex(r.nonce));
        e.putString("expiry", Long.toUnsignedString(r.expiry));
        e.putInt("currency", r.currency);
        e.putString("toName", r.toName);
        e.putString("memo", r.memo);
        emitEvent(e);
    }

    public static void emitResult(SessionResult result) {
        WritableMap e = Arguments.createMap();
        e.putString("type", "result");
        e.putString("role", "card");
        // The status goes out as its enum ordinal.
        e.putInt("status", result.status.ordinal());
        e.putString("responseHex", toHex(result.response));
        e.putString("wireHex", toHex(result.wire));
        emitEvent(e);
    }

    // ── Events and helpers ──────────────────────────────────────────────────────

    public static void emitEvent(WritableMap e) {
        SolNfcBridge.emitEvent(context, "DpayNfcEvent", e);
    }

    public static void emitPhase(String role, String phase) {
        WritableMap e = Arguments.createMap();
        e.putString("type", "phase");
        e.putString("role", role);
        e.putString("phase", phase);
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
     * Any phase not listed here maps to declined.
     */
    public static String phaseName(ConductorPhase phase) {
        switch (phase) {
            case IDLE:
                return "listening";
            case LINKING:
                return "linking";
            case AWAITING_APPROVAL:
                return "awaitingApproval";
            case SETTLING:
                return "settling";
            case COMPLETE:
                return "success";
            default:
                return "declined";
        }
    }

    public static String describe(WalletException e) {
        String message = e.getMessage();
        // For example, a message x gives Name: x, and a null or empty message gives just the
        // simple class name.
        return e.getClass().getSimpleName() + (message == null || message.isEmpty() ? "" : ": " + message);
    }

    public static String toHex(byte[] data) {
        // Delegates to SolNfcBridge.toHex, as emitEvent delegates its sending.
        return SolNfcBridge.toHex(data);
    }
}
