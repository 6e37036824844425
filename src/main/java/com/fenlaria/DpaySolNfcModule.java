/*
 * Bridges JavaScript calls named "DpaySolNfc" to SolNfcBridge, whose static fields are also read
 * by DpaySolHostApduService. Card flow: armCard, then approveSolCard stores the URI and hands it
 * to cardQueue if one exists, or declineSolCard marks the state declined. Receipt flow:
 * confirmSolReceipt builds a JSON payload and both stores it and offers it to readerQueue.
 * disarmCard resets these fields to their idle values.
 */
package com.fenlaria;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.concurrent.ArrayBlockingQueue;

import app.nfc.CardState;
import app.nfc.SolNfcBridge;

import org.json.JSONException;
import org.json.JSONObject;

// ── Solana flavor native bridge ──
// Kept separate from the EVM {@link DpayNfcModule}. The reader side starts with
// a solreq URI; the card side serves the solpay URI supplied by approveSolCard.
// DpaySolHostApduService (the HCE service) works on the same SolNfcBridge.
public final class DpaySolNfcModule extends ReactContextBaseJavaModule {

    public DpaySolNfcModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Static; each new module instance overwrites the context stored earlier.
        SolNfcBridge.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "DpaySolNfc";
    }

    @ReactMethod
    public final void addListener(String eventName) {
    }

    @ReactMethod
    public final void removeListeners(double count) {
    }

    // ── Reader ──────────────────────────────────────────────────────────────────
    @ReactMethod
    public final void startSolReader(String solreqUri, Promise promise) {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        if (activity == null) {
            promise.reject("dpay_sol_nfc", "no foreground activity");
            return;
        }
        try {
            SolNfcBridge.startReader(activity, solreqUri);
            promise.resolve(null);
        } catch (Throwable e) {
            promise.reject("dpay_sol_nfc", e);
        }
    }

    @ReactMethod
    public final void stopSolReader(Promise promise) {
        // Called without a lock and even when there is no current Activity.
        SolNfcBridge.stopReader(getReactApplicationContext().getCurrentActivity());
        promise.resolve(null);
    }

    // ── Card side ────────────────────────────────────────────────────────────────
    @ReactMethod
    public final void armCard(Promise promise) {
        try {
            SolNfcBridge.armCard();
            promise.resolve(null);
        } catch (Throwable e) {
            promise.reject("dpay_sol_nfc", e);
        }
    }

    @ReactMethod
    public final void disarmCard(Promise promise) {
        // Clearing armed makes the HCE service answer every non-SELECT APDU as not ready. The
        // fields below are reset one by one, with no lock held.
        SolNfcBridge.armed = false;
        SolNfcBridge.state = CardState.IDLE;
        SolNfcBridge.pendingPayload = null;
        SolNfcBridge.chunkOffset = 0;
        SolNfcBridge.pendingUri = null;
        // Empties the shared builder in place rather than replacing it.
        SolNfcBridge.readerBuffer.setLength(0);
        // With no queue, a later approveSolCard only records pendingUri.
        SolNfcBridge.cardQueue = null;
        Activity activity = SolNfcBridge.cardActivity;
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
        SolNfcBridge.cardActivity = null;
        promise.resolve(null);
    }

    /** Supplies the signed solpay URI for the card side to serve. Counterpart to declineSolCard. */
    @ReactMethod
    public final void approveSolCard(String solpayUri, Promise promise) {
        try {
            // pendingUri is set even when no queue exists. offer never blocks; if the queue is
            // full it returns false, the result is ignored, and the URI stays only in pendingUri.
            // A null URI makes offer throw, which rejects the promise after pendingUri has already
            // been set to null.
            SolNfcBridge.pendingUri = solpayUri;
            ArrayBlockingQueue cardQueue = SolNfcBridge.cardQueue;
            if (cardQueue != null) {
                cardQueue.offer(solpayUri);
            }
            promise.resolve(null);
        } catch (Throwable e) {
            promise.reject("dpay_sol_nfc", e);
        }
    }

    @ReactMethod
    public final void declineSolCard(Promise promise) {
        // Only the state changes and the phase is emitted; armed, the queues and pendingUri are
        // left as they are.
        SolNfcBridge.state = CardState.DECLINED;
        SolNfcBridge.emitPhase("card", "declined");
        promise.resolve(null);
    }

    // ── Receipt: stores a {status, rid, sig} JSON as the reader payload and hands
    //    it to the reader queue when one is waiting. ─────────────────────────────
    @ReactMethod
    public final void confirmSolReceipt(double status, String rid, String sig, Promise promise) throws JSONException {
        JSONObject object = new JSONObject();
        // status is truncated to int. Under org.json, a null rid or sig leaves that key out of the
        // object.
        object.put("status", (int) status);
        object.put("rid", rid);
        object.put("sig", sig);
        String payload = object.toString();
        // Stored as well as queued, so the payload is still available when no reader queue exists
        // yet.
        SolNfcBridge.readerPayload = payload;
        ArrayBlockingQueue readerQueue = SolNfcBridge.readerQueue;
        if (readerQueue != null) {
            readerQueue.offer(payload);
        }
        promise.resolve(null);
    }
}
