package com.fenlaria;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import app.nfc.CardState;
import app.nfc.SolNfcBridge;

import java.util.Arrays;

/**
 * Host-card emulation for the Solana flavor, a service separate from the EVM
 * {@link DpayHostApduService}. The APDU logic lives in {@link SolNfcBridge};
 * this service only dispatches on the instruction byte, gates on the armed
 * flag and logs the exchange.
 */
public final class DpaySolHostApduService extends HostApduService {

    @Override
    public final byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        if (apdu == null) {
            return new byte[]{0x67, 0x00};
        }
        byte[] errorResponse = SolNfcBridge.swWrongLength;
        // Anything shorter than four bytes cannot hold the CLA, INS, P1 and P2 header.
        if (apdu.length < 4) {
            return errorResponse;
        }
        try {
            byte cla = apdu[0];
            byte ins = apdu[1];
            byte p1 = apdu[2];
            byte p2 = apdu[3];

            // SELECT is answered even while unarmed.
            if (cla == 0x00 && ins == (byte) 0xA4) {
                return SolNfcBridge.handleSelect(apdu);
            }

            // Everything after SELECT is refused with NOT_READY until the card is armed.
            if (!SolNfcBridge.armed) {
                Log.w("dpay", "sol card apdu while UNARMED (" + apdu.length + "B) \u2192 NOT_READY");
                return SolNfcBridge.swNotReady;
            }

            byte[] response;
            if (ins == (byte) 0xD0) {
                // Incoming data chunk: P1 says what it is (01 request URI, 03 receipt), bit 0 of P2 marks more to come.
                response = SolNfcBridge.handleReaderChunk(p1, (p2 & 0x01) != 0, Arrays.copyOfRange(apdu, 4, apdu.length));
            } else if (ins == (byte) 0xD1) {
                response = SolNfcBridge.buildChunk(p1);
            } else {
                // An unknown INS gets the same wrong-length status as a short APDU.
                response = errorResponse;
            }
            // Only armed exchanges other than SELECT reach this log line.
            Log.i("dpay", "sol card apdu: cmd=" + SolNfcBridge.toHex(apdu) + " resp=" + SolNfcBridge.toHex(response));
            return response;
        } catch (Throwable t) {
            SolNfcBridge.emitError("card", "Card error \u2014 try again");
            return errorResponse;
        }
    }

    @Override
    public final void onDeactivated(int reason) {
        // The success phase is emitted when the link drops, not per APDU. Any other state emits
        // nothing here.
        if (SolNfcBridge.state == CardState.SUCCESS) {
            SolNfcBridge.emitPhase("card", "success");
        }
    }
}
