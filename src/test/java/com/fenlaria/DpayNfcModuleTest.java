/*
 * Runs NFC tap-to-pay with one Robolectric host playing both the reader phone and the card phone.
 * startReader takes a request from buildRequest, armCard enables DpayHostApduService, and host.tap
 * joins the two sides through the TapIsoDep shadow. Each side's phases are recorded as
 * DpayNfcEvent events tagged "reader" or "card". Session state lives in static NfcSessionHolder
 * fields, so setUp clears them and tearDown stops the reader and removes the tap. DpayCoreModule
 * signs the envelopes the card hands over.
 */
package com.fenlaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.nfc.NfcSessionHolder;
import app.nfc.ReaderSession;
import app.nfc.TagReaderCallback;
import app.wallet.bindings.UniffiLoader;
import uniffi.dpay_ffi.RustBuffer;
import uniffi.dpay_ffi.UniffiLib;
import uniffi.dpay_ffi.UniffiRustCallStatus;

/** EVM request bytes and tap-to-pay between the reader phone and the card phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.TapIsoDep.class)
public class DpayNfcModuleTest {

    static final String TO = "00112233445566778899aabbccddeeff00112233";
    static final String NONCE = "0102030405060708090a0b0c0d0e0f10";
    /**
     * SELECT command sent straight to the card service, which answers 62 10 while unarmed.
     */
    static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x06, (byte) 0xF0, 0x64, 0x70, 0x61, 0x79, 0x01};

    private Host host;
    private DpayNfcModule nfc;
    private DpayCoreModule core;

    @Before
    public void setUp() {
        // These static fields outlive a test in the same JVM. Without the reset, an earlier test's
        // session or emitted flags would change this test's events.
        NfcSessionHolder.current = null;
        NfcSessionHolder.readerActivity = null;
        NfcSessionHolder.session = null;
        NfcSessionHolder.requestEmitted = false;
        NfcSessionHolder.doneEmitted = false;
        NfcSessionHolder.resultEmitted = false;
        NfcSessionHolder.cardActivity = null;
        host = Host.start();
        nfc = host.module("DpayNfc");
        core = host.module("DpayCore");
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test never started a reader, and its promise must still resolve.
        call(nfc::stopReader);
        host.untap();
    }

    /** Request bytes from the fields; an amount outside u64 is refused. */
    @Test
    public void buildRequestEncodesTheFieldsAndRefusesBadAmounts() throws Exception {
        String a = request("2500000");
        // The request comes back as lowercase hex, and a one-unit change in the amount changes it.
        assertTrue(a.matches("[0-9a-f]+"));
        assertFalse(a.equals(request("2500001")));
        // The assertions follow the call directly without settling, so buildRequest rejects before
        // it returns. The code is "dpay_nfc", not "dpay_core".
        Host.Call bad = new Host.Call();
        nfc.buildRequest(TO, "-1", NONCE, 0, 1, "", "", bad);
        assertEquals("dpay_nfc", bad.code);
        assertEquals("out of u64 range for amount: -1", bad.message);
        Host.Call odd = new Host.Call();
        // A 41-digit address fails on odd length before the amount is looked at.
        nfc.buildRequest(TO + "1", "7", NONCE, 0, 1, "", "", odd);
        assertEquals("hex string has odd length", odd.message);
    }

    /** Request shown on the card, approval, payment on the reader, result back to the card. */
    @Test
    public void paymentEndsInSuccessOnBothPhones() throws Exception {
        // The reader starts and the card is armed before the tap, so the exchange runs as soon as
        // they are joined.
        call(c -> nfc.startReader(request("2500000"), c));
        call(nfc::armCard);
        host.tap(DpayHostApduService.class);

        Map<String, Object> shown = event("request", "card");
        assertEquals("2500000", shown.get("amount"));
        assertEquals(TO, shown.get("toHex"));
        assertEquals("Fenlaria Coffee", shown.get("toName"));
        // The payer signs an update and a read-state for it, with expiry 240 s after a fixed time,
        // as a wallet would before approving.
        Map<?, ?> payer = (Map<?, ?>) value(core::generateKeypair);
        String expiry = (String) value(c -> core.icpIngressExpiry("1700000000000000000", 240, c));
        Map<?, ?> update = (Map<?, ?>) value(c -> core.icpSignUpdate((String) payer.get("secretHex"),
                DpayCoreModuleTest.LEDGER, "icrc1_transfer", "4e05", expiry, c));
        JavaOnlyArray ids = new JavaOnlyArray();
        ids.add(update.get("requestIdHex"));
        String readState = (String) value(c -> core.icpSignReadState((String) payer.get("secretHex"), ids, false, expiry, c));
        // Approval carries both envelopes and the same NONCE the request was built with.
        call(c -> nfc.approveCard((String) update.get("envelopeHex"), readState, NONCE, c));

        Map<String, Object> payment = event("payment", "reader");
        // The reader receives the envelopes unchanged, plus the update's request id.
        assertEquals(update.get("envelopeHex"), payment.get("updateHex"));
        assertEquals(readState, payment.get("readStateHex"));
        assertEquals(update.get("requestIdHex"), payment.get("requestIdHex"));
        String merchant = (String) ((Map<?, ?>) value(core::generateKeypair)).get("secretHex");
        // Status 0 with a second keypair's secret passed as the merchant secret. The card then
        // gets the result and the reader gets "confirmed".
        call(c -> nfc.confirmResult(0, NONCE, (String) payment.get("requestIdHex"), merchant, c));
        Map<String, Object> result = event("result", "card");
        assertEquals(0, result.get("status"));
        assertEquals(payment.get("wireHex"), result.get("wireHex"));
        event("confirmed", "reader");
        host.untap();

        // The reader reaches "payment" after "settling". The card passes through "settling" twice,
        // once before "done" and once before "result".
        assertEquals(Arrays.asList("listening", "linking", "awaitingApproval", "settling", "payment", "success",
                "confirmed"), flow("reader"));
        assertEquals(Arrays.asList("listening", "linking", "request", "awaitingApproval", "settling", "done",
                "settling", "result", "success"), flow("card"));
    }

    /** The payer declines; both phones end in phase declined. */
    @Test
    public void declineEndsInDeclinedOnBothPhones() throws Exception {
        call(c -> nfc.startReader(request("7"), c));
        call(nfc::armCard);
        host.tap(DpayHostApduService.class);
        event("request", "card");
        // Declining sends only the nonce, and both phases end in "declined" with no settling.
        call(c -> nfc.declineCard(NONCE, c));
        awaitPhase("reader", "declined");
        host.untap();

        assertEquals(Arrays.asList("listening", "linking", "awaitingApproval", "declined"), flow("reader"));
        assertEquals(Arrays.asList("listening", "linking", "request", "awaitingApproval", "declined"), flow("card"));
    }

    /** The card phone answers 62 10 until armed; the reader keeps linking and goes on once it is. */
    @Test
    public void cardNotArmedAnswersNotReadyAndTheReaderRetries() throws Exception {
        // Built directly and never armed, so its answer shows the not-ready reply.
        DpayHostApduService card = Robolectric.buildService(DpayHostApduService.class).create().get();
        assertArrayEquals(new byte[]{0x62, 0x10}, card.processCommandApdu(SELECT, null));

        call(c -> nfc.startReader(request("7"), c));
        host.tap(DpayHostApduService.class);
        // Over 600 ms the refused reader keeps linking and emits no error.
        Thread.sleep(600);
        assertEquals(Arrays.asList("listening", "linking"), flow("reader"));
        // Arming during the tap is enough: the retrying reader goes on without a new tap.
        call(nfc::armCard);
        awaitPhase("reader", "awaitingApproval");
        assertEquals(Arrays.asList("listening", "linking", "awaitingApproval"), flow("reader"));
    }

    /** A payer that keeps answering insufficient funds past the 10 s recovery window is told so. */
    @Test
    public void insufficientFundsAfterTheRecoveryWindowIsReported() throws Exception {
        // lib is taken before primaryLib is replaced. The proxy forwards every method except
        // handle_response to it.
        UniffiLib lib = UniffiLoader.getLib();
        UniffiLoader.primaryLib.value = Proxy.newProxyInstance(UniffiLib.class.getClassLoader(), new Class<?>[]{UniffiLib.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("uniffi_dpay_ffi_fn_method_ffireaderconductor_handle_response")) {
                        return method.invoke(lib, args);
                    }
                    // The conductor raises WalletException tag 10, InsufficientFundsError.
                    UniffiRustCallStatus status = (UniffiRustCallStatus) args[2];
                    // Code 1 marks the call as failed, with error_buf holding one 4-byte int.
                    status.code = 1;
                    status.error_buf = lib.ffi_dpay_ffi_rustbuffer_alloc(4, new UniffiRustCallStatus());
                    status.error_buf.asByteBuffer().putInt(10);
                    return new RustBuffer.ByValue();
                });
        call(c -> nfc.startReader(request("7"), c));
        call(nfc::armCard);
        host.tap(DpayHostApduService.class);
        // The wait limit of 20 has to outlast the 10 s recovery window before the error appears.
        assertTrue(host.await("error", "reader", 0, 20) >= 0);
        // No "awaitingApproval" appears: the error ends the flow while the reader is still
        // linking.
        assertEquals(Arrays.asList("listening", "linking",
                "error:The payer’s wallet has insufficient funds — ask them to top up, then try again"), flow("reader"));
    }

    /** disarmCard drops the session and the emitted flags; the card answers 62 10 again. */
    @Test
    public void disarmClearsTheSessionAndFlags() throws Exception {
        DpayHostApduService card = Robolectric.buildService(DpayHostApduService.class).create().get();
        call(c -> nfc.startReader(request("7"), c));
        call(nfc::armCard);
        host.tap(DpayHostApduService.class);
        event("request", "card");
        assertTrue(NfcSessionHolder.requestEmitted);
        // After stopping the reader, disarmCard must clear the session, all three emitted flags
        // and the card activity.
        call(nfc::stopReader);
        call(nfc::disarmCard);

        assertNull(NfcSessionHolder.session);
        assertFalse(NfcSessionHolder.requestEmitted || NfcSessionHolder.doneEmitted || NfcSessionHolder.resultEmitted);
        assertNull(NfcSessionHolder.cardActivity);
        // Once disarmed, the card answers SELECT as if it had never been armed.
        assertArrayEquals(new byte[]{0x62, 0x10}, card.processCommandApdu(SELECT, null));
    }

    /** A restarted reader makes the earlier session stale: its tag callback and emits do nothing. */
    @Test
    public void staleReaderSessionIsIgnored() throws Exception {
        String request = request("7");
        call(c -> nfc.startReader(request, c));
        // The second startReader replaces NfcSessionHolder.current, leaving this session stale.
        ReaderSession first = NfcSessionHolder.current;
        call(c -> nfc.startReader(request, c));
        int before = host.events.size();

        // Called with a null tag. Neither this nor the three holder calls after it may emit an
        // event.
        new TagReaderCallback(0, first).onTagDiscovered(null);
        NfcSessionHolder.setPhase(first, "linking");
        NfcSessionHolder.fail(first, "stale");
        NfcSessionHolder.onConfirmed(first);
        assertEquals(before, host.events.size());
        // The current session's setPhase adds exactly one event, which shows the calls above were
        // dropped for staleness.
        NfcSessionHolder.setPhase(NfcSessionHolder.current, "linking");
        assertEquals(before + 1, host.events.size());
    }

    /** startReader: NFC off is an error event; no foreground activity rejects. */
    @Test
    public void startReaderNeedsNfcOnAndAnActivity() throws Exception {
        String request = request("7");
        host.nfc("off");
        // With NFC off the promise still resolves; the problem is reported only as an error event.
        call(c -> nfc.startReader(request, c));
        assertEquals(Arrays.asList("error:NFC is off — turn it on in Settings"), flow("reader"));

        // onHostResume(null) leaves no foreground activity, and startReader then rejects
        // immediately.
        host.context.onHostResume(null);
        Host.Call call = new Host.Call();
        nfc.startReader(request, call);
        assertEquals("dpay_nfc", call.code);
        assertEquals("no foreground activity", call.message);
    }

    // ── helpers ──

    private String request(String amount) throws Exception {
        // Every field except the amount is fixed: expiry 1.7e9 and currency 1.
        return (String) value(c -> nfc.buildRequest(TO, amount, NONCE, 1.7e9, 1, "Fenlaria Coffee", "latte", c));
    }

    /**
     * Same as DpayCoreModuleTest.ok, but without checking a rejection code.
     */
    private Object value(DpayCoreModuleTest.Invocation invocation) throws Exception {
        Host.Call call = new Host.Call();
        invocation.run(call);
        assertTrue(host.settle(call, 10));
        assertTrue(call.toString(), call.resolved);
        return call.value;
    }

    private void call(DpayCoreModuleTest.Invocation invocation) throws Exception {
        value(invocation);
    }

    private Map<String, Object> event(String type, String role) throws InterruptedException {
        // Searches events from index 0 with limit 20 and returns the first match's data.
        int i = host.await(type, role, 0, 20);
        assertTrue("no " + type + " event for " + role, i >= 0);
        return host.events.get(i).data;
    }

    private void awaitPhase(String role, String phase) throws InterruptedException {
        assertTrue("no phase " + phase + " for " + role, host.awaitPhase(role, phase, 20) >= 0);
    }

    /**
     * Phases recorded for the role in order; errors appear as "error:" followed by the message.
     */
    private List<String> flow(String role) {
        return host.flow("DpayNfcEvent", role);
    }
}
