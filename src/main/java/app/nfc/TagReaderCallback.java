/*
 * Android NFC reader callback that drives a payment exchange with a payer device over IsoDep,
 * choosing one of two protocols by kind. The session path repeatedly asks the session's conductor
 * for the next command, sends it, feeds the reply back and maps each ReaderAction onto
 * NfcSessionHolder phases, stopping as soon as the session stops being current. The other path
 * SELECTs by AID, sends the request, reads the payer's reply through SolNfcBridge and then pushes
 * a receipt. Both paths retry at 250 ms intervals inside a 10-second window and return to
 * "listening" if the tag is lost before delivery. Both close the IsoDep in a finally block.
 */
package app.nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.wallet.bindings.InsufficientFundsError;
import app.wallet.bindings.ReaderAction;
import app.wallet.bindings.WalletException;

/**
 * Handles a tag for one of two payloads chosen by kind: 0 runs a ReaderSession, and any other kind
 * treats payload as the solreq URI sent to the payer.
 */
public final class TagReaderCallback implements NfcAdapter.ReaderCallback {
    /**
     * A kind of 0 expects a ReaderSession payload and any other value expects a String; a
     * mismatched payload fails its cast, and the outer catch rethrows that failure.
     */
    public final int kind;
    public final Object payload;

    public TagReaderCallback(final int kind, final Object payload) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onTagDiscovered(final Tag tag) {
        // Catches anything thrown outside the inner handlers, such as a failed payload cast, and
        // rethrows it unchanged through sneakyThrow.
        try {
            switch (kind) {
                case 0:
                    runSession((ReaderSession) payload, tag);
                    break;
                default: {
                    final String solreqUri = (String) payload;
                    byte[] aid = SolNfcBridge.aid;
                    byte[] select = SolNfcBridge.selectHeader;
                    // IsoDep.get returns null for tags without IsoDep tech; the method then
                    // returns without emitting a phase, so the reader keeps listening.
                    IsoDep isoDep = IsoDep.get(tag);
                    String[] techList = tag.getTechList();
                    Log.i("dpay", "sol onTag: techs=" + Arrays.toString(techList));
                    if (isoDep == null) {
                        Log.w("dpay", "sol onTag: no IsoDep tech on this tag — ignoring, still listening");
                        return;
                    }
                    // Set once the payer's payment has been read, before the receipt push
                    boolean paymentReceived = false;
                    try {
                        isoDep.connect();
                        // Each transceive may take up to 5 seconds before timing out.
                        isoDep.setTimeout(5_000);
                        String reason;
                        SolNfcBridge.emitPhase("reader", "linking");
                        byte[] resp = isoDep.transceive(buildSelectCommand(select, aid));
                        Log.i("dpay", "sol onTag select: resp=" + SolNfcBridge.toHex(resp));
                        // Zero means no retry window is open. The first failed SELECT opens it,
                        // and a failure more than 10000 ms later gives up. Retries are 250 ms
                        // apart, so roughly 40 attempts fit in the window.
                        long linkStart = 0;
                        boolean payerNotArmed = false;
                        while (!SolNfcBridge.isSuccess(resp)) {
                            // The status word is the last two bytes of the response. Once it
                            // matches swNotReady, payerNotArmed stays true, so a timeout reports
                            // that the payer's app isn't open instead of a generic reach failure.
                            boolean pending = resp.length >= 2 && resp[resp.length - 2] == SolNfcBridge.swNotReady[0] && resp[resp.length - 1] == SolNfcBridge.swNotReady[1];
                            if (pending) {
                                payerNotArmed = true;
                            }
                            long now = System.currentTimeMillis();
                            if (linkStart == 0) {
                                Log.w("dpay", "sol onTag: SELECT not OK yet (" + SolNfcBridge.toHex(resp) + ")" + (pending ? " — dpay card routed but payer session not armed" : "") + " — recovering while the field holds");
                                SolNfcBridge.emitPhase("reader", "linking");
                                linkStart = now;
                            } else if (now - linkStart > 10000) {
                                Log.w("dpay", "sol onTag: SELECT never OK after 10000ms (last=" + SolNfcBridge.toHex(resp) + ")");
                                if (payerNotArmed) {
                                    reason = "The payer’s dpay app isn’t open — ask them to open Pay, then try again";
                                } else {
                                    reason = "Couldn’t reach a dpay wallet — ask them to open dpay (or toggle NFC off and on), then try again";
                                }
                                SolNfcBridge.emitError("reader", reason);
                                return;
                            }
                            Thread.sleep(250);
                            resp = isoDep.transceive(buildSelectCommand(select, aid));
                        }
                        // The request goes out with type byte 1 and the receipt later with type
                        // byte 3.
                        SolNfcBridge.sendPayload(isoDep, (byte) 1, solreqUri);
                        SolNfcBridge.emitPhase("reader", "awaitingApproval");
                        String solpayUri = SolNfcBridge.readResponse(isoDep);
                        // A null reply counts as a decline and raises an error event. A
                        // CardResponseException also counts as a decline, but it emits a
                        // "declined" phase instead.
                        if (solpayUri == null) {
                            SolNfcBridge.emitError("reader", "The payer declined the payment");
                            return;
                        }
                        // From here on, losing the tag is only logged and does not revert the
                        // phase to listening, because the payment has already been reported.
                        paymentReceived = true;
                        SolNfcBridge.emitPayment(solpayUri);
                        SolNfcBridge.emitPhase("reader", "settling");
                        // A receipt already stored in readerPayload is used immediately. Otherwise
                        // the code waits up to 12 seconds on readerQueue. With no queue or a
                        // timeout, it returns without confirming, even though emitPayment already
                        // fired.
                        String receiptJson = SolNfcBridge.readerPayload;
                        if (receiptJson == null) {
                            ArrayBlockingQueue<String> queue = SolNfcBridge.readerQueue;
                            receiptJson = queue != null ? queue.poll(12, TimeUnit.SECONDS) : null;
                        }
                        if (receiptJson == null) {
                            return;
                        }
                        SolNfcBridge.sendPayload(isoDep, (byte) 3, receiptJson);
                        SolNfcBridge.emitConfirmed();
                        SolNfcBridge.emitPhase("reader", "success");
                    } catch (CardResponseException declined) {
                        Log.i("dpay", "sol onTag: payer declined");
                        SolNfcBridge.emitPhase("reader", "declined");
                    } catch (TagLostException e) {
                        if (paymentReceived) {
                            Log.w("dpay", "sol onTag: tag lost after payment received — receipt push abandoned");
                        } else {
                            Log.w("dpay", "sol onTag: tag lost mid-exchange — back to listening", e);
                            SolNfcBridge.emitPhase("reader", "listening");
                        }
                    } catch (Throwable t) {
                        Log.w("dpay", "sol onTag: unexpected failure (" + t.getClass().getSimpleName() + ")", t);
                        SolNfcBridge.emitError("reader", "Tap failed — try again");
                    } finally {
                        // Close failures are swallowed so they cannot replace the outcome already
                        // reported.
                        try {
                            isoDep.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void runSession(final ReaderSession session, final Tag tag) {
        // Lets checked exceptions escape through sneakyThrow, since onTagDiscovered cannot declare
        // them.
        try {
            boolean current;
            // Reads currency under readerLock so a session that a newer one has replaced never
            // touches the tag.
            synchronized (NfcSessionHolder.readerLock) {
                current = NfcSessionHolder.isCurrent(session);
            }
            if (!current) {
                return;
            }
            IsoDep isoDep = IsoDep.get(tag);
            String[] techList = tag.getTechList();
            Log.i("dpay", "onTag: techs=" + Arrays.toString(techList));
            if (isoDep == null) {
                Log.w("dpay", "onTag: no IsoDep tech on this tag — ignoring, still listening");
                return;
            }
            // Set once the exchange has been delivered over the wire
            boolean wireDelivered = false;
            try {
                isoDep.connect();
                isoDep.setTimeout(5_000);
                NfcSessionHolder.setPhase(session, "linking");
                // linkStart marks the current 10-second failure window. settleStart marks when
                // delivery happened and is measured against the 35-second wait for further
                // commands.
                long linkStart = 0;
                long settleStart = 0;
                boolean payerNotArmed = false;
                while (true) {
                    boolean gatePass;
                    // Rechecked on every iteration, so a session replaced mid-exchange stops
                    // before sending its next command.
                    synchronized (NfcSessionHolder.readerLock) {
                        gatePass = NfcSessionHolder.isCurrent(session);
                    }
                    if (!gatePass) {
                        return;
                    }
                    // A null command ends the exchange before delivery. After delivery, the loop
                    // polls every 25 ms until 35000 ms have passed since settleStart; a delivery
                    // at t=0 therefore gives up at t=35000.
                    byte[] command = session.conductor.nextCommand();
                    if (command == null) {
                        if (wireDelivered) {
                            long waited = System.currentTimeMillis() - settleStart;
                            if (waited < 35000) {
                                Thread.sleep(25);
                                continue;
                            }
                        }
                        return;
                    }
                    ReaderAction action;
                    try {
                        byte[] resp = isoDep.transceive(command);
                        // The empty substitute is only for the log. handleResponse still receives
                        // the raw response, which may be null.
                        byte[] respNonEmpty = resp != null ? resp : new byte[0];
                        Log.i("dpay", "onTag exchange: cmd=" + NfcSessionHolder.toHex(command) + " resp=" + NfcSessionHolder.toHex(respNonEmpty));
                        action = session.conductor.handleResponse(resp);
                    } catch (WalletException t) {
                        // The link is reset on every WalletException before deciding whether to
                        // retry, so the next command starts from a fresh link.
                        session.conductor.resetLink();
                        // Once the wire is delivered, a protocol error ends the exchange quietly,
                        // without failing the session or retrying.
                        if (wireDelivered) {
                            Log.w("dpay", "onTag: protocol error after wire delivered (" + NfcSessionHolder.describe(t) + ")");
                            return;
                        }
                        long now = System.currentTimeMillis();
                        // The same windowing as the SELECT loop: the first error opens the window,
                        // and errors within 10000 ms of it sleep 250 ms and retry.
                        if (linkStart == 0) {
                            Log.w("dpay", "onTag: exchange failed (" + NfcSessionHolder.describe(t) + ") — recovering while the field holds");
                            NfcSessionHolder.setPhase(session, "linking");
                            linkStart = now;
                        } else if (now - linkStart > 10000) {
                            Log.w("dpay", "onTag: no useful answer after 10000ms (" + NfcSessionHolder.describe(t) + ")");
                            if (payerNotArmed) {
                                NfcSessionHolder.fail(session, "The payer’s dpay app isn’t open — ask them to open Pay, then try again");
                                return;
                            }
                            // After the window, an error other than InsufficientFundsError
                            // propagates to the outer WalletException handler, which reports a
                            // communication error; insufficient funds are reported as such.
                            if (!(t instanceof InsufficientFundsError)) {
                                throw t;
                            }
                            NfcSessionHolder.fail(session, "The payer’s wallet has insufficient funds — ask them to top up, then try again");
                            return;
                        }
                        Thread.sleep(250);
                        continue;
                    }
                    // PROCEED and WAITING_USER_APPROVAL fall through to the window reset below.
                    // Every other action either returns or continues past it.
                    switch (action) {
                        case PROCEED:
                            // The displayed phase follows the conductor's own phase, translated by
                            // phaseName.
                            NfcSessionHolder.setPhase(session, NfcSessionHolder.phaseName(session.conductor.phase()));
                            break;
                        case WAITING_USER_APPROVAL:
                            NfcSessionHolder.setPhase(session, "awaitingApproval");
                            Thread.sleep(120);
                            break;
                        case PAYMENT_RECEIVED:
                            NfcSessionHolder.setPhase(session, "settling");
                            // Hands the conductor's wire bytes to the holder, then keeps looping
                            // so that further commands, such as an acknowledgement, still go out.
                            NfcSessionHolder.onPayment(session, session.conductor.wireBytes());
                            settleStart = System.currentTimeMillis();
                            wireDelivered = true;
                            // Clears the window so a later AWAITING_RETRY opens a fresh 10-second
                            // span.
                            linkStart = 0;
                            continue;
                        case ACK_SENT:
                            settleStart = System.currentTimeMillis();
                            NfcSessionHolder.setPhase(session, "settling");
                            wireDelivered = true;
                            continue;
                        case CONFIRMED:
                            NfcSessionHolder.setPhase(session, "success");
                            NfcSessionHolder.onConfirmed(session);
                            Log.i("dpay", "onTag: confirmed; retaining reader mode until UI teardown");
                            return;
                        case DECLINED:
                            NfcSessionHolder.setPhase(session, "declined");
                            return;
                        case AWAITING_RETRY:
                            // The payer answered but is not ready. The first such answer opens the
                            // window; after more than 10000 ms of them the session fails. Setting
                            // payerNotArmed also changes the message of a later WalletException
                            // timeout.
                            if (linkStart == 0) {
                                linkStart = System.currentTimeMillis();
                                Log.w("dpay", "onTag: dpay card routed but payer session not armed");
                                NfcSessionHolder.setPhase(session, "linking");
                            } else if (System.currentTimeMillis() - linkStart > 10000) {
                                Log.w("dpay", "onTag: payer never armed after 10000ms");
                                NfcSessionHolder.fail(session, "The payer’s dpay app isn’t open — ask them to open Pay, then try again");
                                return;
                            }
                            Thread.sleep(250);
                            payerNotArmed = true;
                            continue;
                    }
                    // A useful answer clears the window, so the 10-second limit counts only
                    // consecutive failures.
                    linkStart = 0;
                }
            } catch (TagLostException e) {
                // The link is reset on tag loss too. The phase reverts to listening only when
                // nothing was delivered, which lets a re-tap resume.
                session.conductor.resetLink();
                if (wireDelivered) {
                    Log.w("dpay", "onTag: tag lost after wire delivered");
                } else {
                    Log.w("dpay", "onTag: tag lost mid-exchange — back to listening", e);
                    NfcSessionHolder.setPhase(session, "listening");
                }
            } catch (WalletException e) {
                session.conductor.resetLink();
                Log.w("dpay", "onTag: core protocol error (" + NfcSessionHolder.describe(e) + ")", e);
                NfcSessionHolder.fail(session, "Communication error — try again");
            } catch (Throwable t) {
                Log.w("dpay", "onTag: unexpected failure (" + t.getClass().getSimpleName() + ")", t);
                NfcSessionHolder.fail(session, "Tap failed — try again");
            } finally {
                try {
                    isoDep.close();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // SELECT command: header bytes, then 0x06, then the AID
    private static byte[] buildSelectCommand(byte[] header, byte[] aid) {
        // Layout is the header, one byte of 6, then the AID. A 4-byte header and a 7-byte AID give
        // 12 bytes, with the 6 at index 4.
        byte[] command = new byte[header.length + 1 + aid.length];
        System.arraycopy(header, 0, command, 0, header.length);
        command[header.length] = 6;
        System.arraycopy(aid, 0, command, header.length + 1, aid.length);
        return command;
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T, inferred as an unchecked type at the call sites, lets checked
        // throwables pass without a throws clause. The RuntimeException return type lets callers
        // write "throw".
        throw (T) thrown;
    }
}
