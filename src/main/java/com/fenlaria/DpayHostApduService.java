package com.fenlaria;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import app.nfc.NfcSessionHolder;

import uniffi.dpay_ffi.FfiCardSession;

/**
 * Host card emulation for the EVM card. APDUs go to the armed FFI card session
 * held by {@link NfcSessionHolder}. Without a session the service answers with
 * the not-ready response, and on an error it reports a card error to JS and
 * answers with the error response.
 */
public final class DpayHostApduService extends HostApduService {

    /**
     * The session and the emitted flags stay as they are when the link drops. Only disarmCard
     * clears them.
     */
    @Override
    public final void onDeactivated(int reason) {
    }

    @Override
    public final byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        if (apdu == null) {
            // A null APDU is answered with the ISO 7816 wrong-length status word 6700, before the
            // session or the lock is touched.
            return new byte[]{0x67, 0x00};
        }
        byte[] notReady;
        // disarmCard clears the session and the emitted flags under this same lock. An APDU in
        // flight therefore sees either the whole old session or none at all.
        synchronized (NfcSessionHolder.cardLock) {
            FfiCardSession session = NfcSessionHolder.session;
            if (session != null) {
                byte[] response;
                try {
                    response = session.process(apdu);
                    Log.i("dpay", "card apdu: cmd=" + NfcSessionHolder.toHex(apdu) + " resp=" + NfcSessionHolder.toHex(response));
                    // Each event goes to JS once per armed session.
                    if (session.request() != null && !NfcSessionHolder.requestEmitted) {
                        NfcSessionHolder.requestEmitted = true;
                        NfcSessionHolder.emitRequest(session.request());
                    }
                    if (session.wireDelivered() && !NfcSessionHolder.doneEmitted) {
                        NfcSessionHolder.doneEmitted = true;
                        NfcSessionHolder.emitPhase("card", "settling");
                        WritableMap map = Arguments.createMap();
                        map.putString("type", "done");
                        map.putString("role", "card");
                        NfcSessionHolder.emitEvent(map);
                    }
                    // The success phase is emitted only once, but every other state is emitted
                    // again after each APDU.
                    if (session.isComplete() && !NfcSessionHolder.resultEmitted) {
                        NfcSessionHolder.resultEmitted = true;
                        NfcSessionHolder.emitResult(session.result());
                        NfcSessionHolder.emitPhase("card", "success");
                    } else if (!session.isComplete()) {
                        NfcSessionHolder.emitPhase("card", NfcSessionHolder.phaseName(session.phase()));
                    }
                } catch (Throwable e) {
                    NfcSessionHolder.emitError("card", "Card error \u2014 try again");
                    response = NfcSessionHolder.errorResponse;
                }
                return response;
            }
            Log.w("dpay", "card apdu while UNARMED (" + apdu.length + "B) \u2192 NOT_READY");
            notReady = NfcSessionHolder.notReadyResponse;
        }
        return notReady;
    }
}
