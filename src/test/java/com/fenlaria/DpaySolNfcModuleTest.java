/*
 * Runs Solana tap-to-pay between reader and card phones on one host, passing request and payment
 * URIs as text through DpaySolNfcModule and DpaySolHostApduService. Shared state lives in static
 * SolNfcBridge fields, so setUp disarms the card and stops the reader before each test. Phases are
 * read from "DpaySolNfcEvent" events tagged "reader" or "card".
 */
package com.fenlaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCardEmulation;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.nfc.CardState;
import app.nfc.SolNfcBridge;

/** Solana tap-to-pay between the reader phone and the card phone, both this one app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.TapIsoDep.class)
public class DpaySolNfcModuleTest {

    private Host host;
    private DpaySolNfcModule sol;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        sol = host.module("DpaySolNfc");
        // SolNfcBridge's static state outlives a test: both phones start unarmed and idle.
        call(sol::disarmCard);
        call(sol::stopSolReader);
    }

    @After
    public void tearDown() throws InterruptedException {
        host.untap();
    }

    /** A payment whose request and payment URIs both go in several chunks. */
    @Test
    public void paymentCarriesUrisOver240BytesWholeAndEndsInSuccessOnBothPhones() throws Exception {
        // The 200-character reference pushes the request past 240 bytes, and the payment URI is
        // "solpay:" plus 480 characters.
        String solreq = "solana:9xQeWvG816bUx9EPjHmaT23yvVM2ZWbrrpZb9PusVFin?amount=1.25&reference="
                + "7".repeat(200) + "&label=Fenlaria%20Coffee";
        String solpay = "solpay:" + "AbCd".repeat(120);
        call(c -> sol.startSolReader(solreq, c));
        call(sol::armCard);
        host.tap(DpaySolHostApduService.class);

        Map<String, Object> request = host.events.get(host.await("request", "card", 0, 20)).data;
        // Exact equality shows the chunks were joined in order with nothing lost or repeated.
        assertEquals(solreq, request.get("solreqUri"));
        call(c -> sol.approveSolCard(solpay, c));
        Map<String, Object> payment = host.events.get(host.await("payment", "reader", 0, 20)).data;
        assertEquals(solpay, payment.get("solpayUri"));
        // Status 0 with the rid and sig, which must reach the card unchanged in its receipt event.
        call(c -> sol.confirmSolReceipt(0, "rid-1", "sig-1", c));
        Map<String, Object> receipt = host.events.get(host.await("receipt", "card", 0, 20)).data;
        assertEquals("rid-1", receipt.get("rid"));
        assertEquals("sig-1", receipt.get("sig"));
        host.await("confirmed", "reader", 0, 20);
        host.untap();

        // Unlike the DpayNfc flow, "payment" comes before "settling" and "confirmed" before
        // "success". The card reaches "success" twice.
        assertEquals(Arrays.asList("listening", "linking", "awaitingApproval", "payment", "settling",
                "confirmed", "success"), flow("reader"));
        assertEquals(Arrays.asList("listening", "linking", "request", "awaitingApproval", "settling",
                "success", "receipt", "success"), flow("card"));
    }

    /** The payer declines; the reader ends in phase declined. Arming routes taps to the card. */
    @Test
    public void declineOnTheCardEndsInDeclinedOnTheReader() throws Exception {
        call(c -> sol.startSolReader("solana:abc?amount=1", c));
        call(sol::armCard);
        // armCard makes the Solana card service the preferred card emulation service. disarmCard
        // sets it back to null.
        assertEquals(new ComponentName(host.activity, DpaySolHostApduService.class), ShadowCardEmulation.getPreferredService());
        host.tap(DpaySolHostApduService.class);
        host.await("request", "card", 0, 20);
        call(sol::declineSolCard);
        assertTrue(host.awaitPhase("reader", "declined", 20) >= 0);
        host.untap();

        assertEquals(Arrays.asList("listening", "linking", "awaitingApproval", "declined"), flow("reader"));
        assertEquals(Arrays.asList("listening", "linking", "request", "awaitingApproval", "declined"), flow("card"));
        call(sol::disarmCard);
        assertNull(ShadowCardEmulation.getPreferredService());
    }

    @Test
    public void startSolReaderWithNfcOffOrAbsentEmitsTheReason() throws Exception {
        // Both calls resolve. Each reason arrives only as an error event, and the events keep the
        // order of the calls.
        host.nfc("off");
        call(c -> sol.startSolReader("solana:abc", c));
        host.nfc("absent");
        call(c -> sol.startSolReader("solana:abc", c));

        assertEquals(Arrays.asList("error:NFC is off — turn it on in Settings", "error:This phone has no NFC"),
                flow("reader"));
    }

    /** The card's answers: SELECT of a foreign AID or while unarmed, an unknown INS, a bad receipt. */
    @Test
    public void cardRefusesForeignOrUnarmedSelectAndUnknownInsAndTakesMalformedReceiptAsPending() throws Exception {
        DpaySolHostApduService card = Robolectric.buildService(DpaySolHostApduService.class).create().get();
        // select and foreign differ only in their last byte. The Solana card refuses foreign with
        // the same not-ready answer as an unarmed SELECT.
        byte[] select = {0x00, (byte) 0xA4, 0x04, 0x00, 0x06, (byte) 0xF0, 0x64, 0x70, 0x61, 0x79, 0x02};
        byte[] foreign = {0x00, (byte) 0xA4, 0x04, 0x00, 0x06, (byte) 0xF0, 0x64, 0x70, 0x61, 0x79, 0x01};
        byte[] notReady = {0x62, 0x10};

        assertArrayEquals(notReady, card.processCommandApdu(select, null));
        call(sol::armCard);
        assertArrayEquals(notReady, card.processCommandApdu(foreign, null));
        // An unknown instruction is answered 67 00 even while armed.
        assertArrayEquals(new byte[]{0x67, 0x00}, card.processCommandApdu(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00}, null));
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, card.processCommandApdu(select, null));

        // Text cut short, so it cannot be read as a receipt.
        byte[] text = "{status:".getBytes(StandardCharsets.UTF_8);
        // Header bytes 1 and 2 are set and bytes 0 and 3 stay zero; the text follows the header
        // directly.
        byte[] put = new byte[4 + text.length];
        put[1] = (byte) 0xD0;
        put[2] = 0x03;
        System.arraycopy(text, 0, put, 4, text.length);
        // The malformed receipt is still acknowledged with 90 00. The card moves to PENDING after
        // an error event rather than failing the command.
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, card.processCommandApdu(put, null));
        assertEquals(CardState.PENDING, SolNfcBridge.state);
        assertEquals(Arrays.asList("listening", "linking", "error:Received a malformed receipt", "pending"), flow("card"));
    }

    /**
     * Same as DpayNfcModuleTest.call: run, settle within 10 and require a resolved promise.
     */
    private void call(DpayCoreModuleTest.Invocation invocation) throws Exception {
        Host.Call call = new Host.Call();
        invocation.run(call);
        assertTrue(host.settle(call, 10));
        assertTrue(call.toString(), call.resolved);
    }

    private List<String> flow(String role) {
        return host.flow("DpaySolNfcEvent", role);
    }
}
