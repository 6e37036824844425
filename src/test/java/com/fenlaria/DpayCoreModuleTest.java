/*
 * Drives the DpayCore React Native module through the Host harness. Each module method takes a
 * Host.Call as its promise. The ok and rejected helpers run the call and require Host to settle it
 * within 10. They then assert that it resolved, or that it rejected with code "dpay_core". The
 * tests cover QR payment requests, u64 amount parsing, NFC status, keys and principals, signed
 * update, query and read-state envelopes, reply decoding, and argument and result encoding. Reply
 * bodies are written by hand with Out.
 */
package com.fenlaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import app.wallet.bindings.AddressError;
import app.wallet.bindings.IcpKeyPair;
import app.wallet.bindings.InvalidValueError;
import app.wallet.bindings.PaymentRequestData;

/** The DpayCore module as the package list creates it, on the dpay_ffi stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DpayCoreModuleTest {

    /**
     * Valid principal used as the canister in signing and argument calls. A variant that differs
     * only in its last character is refused further down.
     */
    static final String LEDGER = "ryjl3-tyaaa-aaaaa-aaaba-cai";
    /**
     * Lowercase hex without separators, the same form the module returns, so hex strings can be
     * compared directly.
     */
    static final HexFormat HEX = HexFormat.of();

    private Host host;
    private DpayCoreModule core;

    @Before
    public void setUp() {
        // A new Host is started for each test, so module state does not carry over between tests.
        host = Host.start();
        core = host.module("DpayCore");
    }

    /** A QR request decodes back to the seven fields given, u64 amount included. */
    @Test
    public void requestRoundTripsAllFields() throws Exception {
        String to = "00112233445566778899aabbccddeeff00112233";
        // The amount is padded with spaces and equals 2^64 − 1, the largest u64. It decodes
        // trimmed, and the expiry is passed as a JS double.
        String qr = (String) ok(c -> core.encodeRequest(to, " 18446744073709551615 ", "0a0b0c0d", 1.7e9, 2, "Café", "order 7", c));
        Map<?, ?> m = (Map<?, ?>) ok(c -> core.decodeRequest(qr, c));

        assertEquals(to, m.get("toHex"));
        assertEquals("18446744073709551615", m.get("amount"));
        assertEquals("0a0b0c0d", m.get("nonceHex"));
        // assertEquals compares boxed values, so expiry must come back as the Double 1.7e9 and
        // currency as the Integer 2.
        assertEquals(1.7e9, m.get("expiry"));
        assertEquals(2, m.get("currency"));
        assertEquals("Café", m.get("toName"));
        assertEquals("order 7", m.get("memo"));
        // Text that is not a request makes the promise reject rather than resolve with empty
        // fields.
        assertEquals("v1=not a dpay payment request", rejected(c -> core.decodeRequest("hello", c)).message);
        assertEquals(0, new PaymentRequestData().hashCode());
    }

    /** rawU64: negatives and 2^64 are out of range, non-decimals do not parse; nothing is encoded. */
    @Test
    public void amountOutsideU64OrNotDecimalIsRejected() throws Exception {
        // −1 is below the range and 18446744073709551616 (2^64) is one past it; both messages echo
        // the input. "1e3" is not plain decimal, so it fails parsing with another message.
        assertEquals("out of u64 range for amount: -1", rejected(c -> core.encodeRequest("00", "-1", "00", 0, 0, "", "", c)).message);
        assertEquals("out of u64 range for amount: 18446744073709551616",
                rejected(c -> core.encodeRequest("00", "18446744073709551616", "00", 0, 0, "", "", c)).message);
        assertTrue(rejected(c -> core.encodeRequest("00", "1e3", "00", 0, 0, "", "", c)).message.startsWith("invalid amount: "));
    }

    /** NFC status: ready, off, unsupported. */
    @Test
    public void nfcStatusFollowsTheAdapter() throws Exception {
        // The host starts with NFC present and enabled. nfc("off") and nfc("absent") switch the
        // adapter, and the module reports "off" or "unsupported".
        assertEquals("ready", ok(core::nfcStatus));
        host.nfc("off");
        assertEquals("off", ok(core::nfcStatus));
        host.nfc("absent");
        assertEquals("unsupported", ok(core::nfcStatus));
    }

    /** Keys from a secret, principals from the public key; a short secret is refused. */
    @Test
    public void keysAndPrincipalsComeFromTheSecret() throws Exception {
        Map<?, ?> a = (Map<?, ?>) ok(core::generateKeypair);
        Map<?, ?> b = (Map<?, ?>) ok(core::generateKeypair);
        String secret = (String) a.get("secretHex");
        // Rebuilding from a's secret gives an equal map, so the whole keypair is determined by the
        // secret.
        assertEquals(a, ok(c -> core.keypairFromSecret(secret, c)));

        String principal = (String) ok(c -> core.icpSelfPrincipal(secret, c));
        // Ten dash-ended groups of five base32 letters (a–z, 2–7) followed by a final group of
        // three.
        assertTrue(principal, principal.matches("([a-z2-7]{5}-){10}[a-z2-7]{3}"));
        // The principal derived from the public key matches the one from the secret, and a
        // different secret gives a different principal.
        assertEquals(principal, ok(c -> core.icpPrincipalFromPubkey((String) a.get("publicHex"), c)));
        assertNotEquals(principal, ok(c -> core.icpSelfPrincipal((String) b.get("secretHex"), c)));
        // "abcd" is 2 bytes, not 32. secret + "1" has 65 digits and fails on odd length before any
        // length check, and "zz" fails on its characters.
        assertEquals("v1=secret key must be 32 bytes, got 2", rejected(c -> core.keypairFromSecret("abcd", c)).message);
        assertEquals("hex string has odd length", rejected(c -> core.keypairFromSecret(secret + "1", c)).message);
        assertEquals("invalid hex character", rejected(c -> core.keypairFromSecret("zz" + secret.substring(2), c)).message);

        // IcpKeyPair.toString must not print the secret's byte array.
        IcpKeyPair pair = new IcpKeyPair();
        pair.secret = HEX.parseHex(secret);
        assertFalse(pair.toString().contains(Arrays.toString(pair.secret)));
    }

    /** Expiry = now + seconds; the signed update's request id is its envelope's. */
    @Test
    public void signedUpdateCarriesTheRequestIdOfItsEnvelope() throws Exception {
        String secret = (String) ((Map<?, ?>) ok(core::generateKeypair)).get("secretHex");
        // Times are nanosecond strings: 1700000000000000000 + 300 × 1 000 000 000 =
        // 1700000300000000000.
        String expiry = (String) ok(c -> core.icpIngressExpiry("1700000000000000000", 300, c));
        assertEquals("1700000300000000000", expiry);

        Map<?, ?> update = (Map<?, ?>) ok(c -> core.icpSignUpdate(secret, LEDGER, "icrc1_transfer", "4e05", expiry, c));
        String requestId = (String) update.get("requestIdHex");
        // 64 hex digits, that is a 32-byte id.
        assertEquals(64, requestId.length());
        // Recomputing the id from the envelope bytes alone reproduces the id returned at signing.
        assertEquals(requestId, ok(c -> core.icpEnvelopeRequestId((String) update.get("envelopeHex"), c)));
        String query = (String) ok(c -> core.icpSignQuery(secret, LEDGER, "icrc1_balance_of", "4e05", expiry, c));
        // A query for another method on the same canister and expiry has a different id.
        assertNotEquals(requestId, ok(c -> core.icpEnvelopeRequestId(query, c)));
        JavaOnlyArray ids = new JavaOnlyArray();
        ids.add(requestId);
        String readState = (String) ok(c -> core.icpSignReadState(secret, ids, false, expiry, c));
        assertEquals(64, ((String) ok(c -> core.icpEnvelopeRequestId(readState, c))).length());

        // A bad canister text rejects, and the binding's InvalidValueError is kept on the call as
        // error.
        assertTrue(rejected(c -> core.icpSignUpdate(secret, "not-a-principal", "m", "", expiry, c)).error instanceof InvalidValueError);
    }

    /** icpIngressExpiry saturates the JS number: NaN is 0 s, fractions truncate, 1e20 s overflows u64. */
    @Test
    public void ingressExpirySecondsSaturateToU64() throws Exception {
        // NaN seconds add nothing, so "5" stays "5". 1.9 s truncates to 1 s, giving 1000000000 +
        // 5. 1e20 s times 1e9 is far beyond the u64 maximum of about 1.8e19, so the call rejects.
        assertEquals("5", ok(c -> core.icpIngressExpiry("5", Double.NaN, c)));
        assertEquals("1000000005", ok(c -> core.icpIngressExpiry("5", 1.9, c)));
        assertEquals("v1=ingress expiry out of u64 range", rejected(c -> core.icpIngressExpiry("5", 1e20, c)).message);
    }

    /** Query replies, read-state statuses in the asked order, nat and text values. */
    @Test
    public void repliesDecode() throws Exception {
        // Replies are written in the same big-endian layout the decoder reads. Tag 1 carries the
        // reply argument bytes, and tag 2 carries the reject code, the message and the error code.
        assertEquals("{replied=true, argHex=abcd}", ok(c -> core.icpDecodeQuery(new Out().u8(1).b(HEX.parseHex("abcd")).hex(), c)).toString());
        String rejected = new Out().u8(2).i64(5).s("out of cycles").u8(1).s("IC0207").hex();
        assertEquals("{replied=false, rejectCode=5, rejectMessage=out of cycles, errorCode=IC0207}",
                ok(c -> core.icpDecodeQuery(rejected, c)).toString());

        // Three distinct 32-byte ids filled with 1, 2 and 3. The body below describes only replied
        // and failed.
        byte[] replied = new byte[32], failed = new byte[32], unknown = new byte[32];
        Arrays.fill(replied, (byte) 1);
        Arrays.fill(failed, (byte) 2);
        Arrays.fill(unknown, (byte) 3);
        // The body lists the entries in replied, failed order, the reverse of the order asked
        // below.
        String body = new Out().u8(1).s("1700000000000000000").i32(2)
                .b(replied).s("replied").u8(1).b(HEX.parseHex("4e2a")).u8(0).u8(0).u8(0)
                .b(failed).s("rejected").u8(0).u8(1).i64(4).u8(1).s("trapped").u8(1).s("IC0503").hex();
        JavaOnlyArray asked = new JavaOnlyArray();
        // Statuses come back in the asked order: failed, unknown, replied. An id not found in the
        // body is reported as state "unknown".
        asked.addAll(Arrays.asList(HEX.formatHex(failed), HEX.formatHex(unknown), HEX.formatHex(replied)));
        Map<?, ?> read = (Map<?, ?>) ok(c -> core.icpDecodeReadState(body, asked, c));
        assertEquals("1700000000000000000", read.get("timeNs"));
        List<?> statuses = (List<?>) read.get("statuses");
        assertEquals("{requestIdHex=" + HEX.formatHex(failed) + ", state=rejected, rejectCode=4, rejectMessage=trapped, errorCode=IC0503}",
                statuses.get(0).toString());
        assertEquals("{requestIdHex=" + HEX.formatHex(unknown) + ", state=unknown}", statuses.get(1).toString());
        assertEquals("{requestIdHex=" + HEX.formatHex(replied) + ", state=replied, replyArgHex=4e2a}", statuses.get(2).toString());

        assertEquals("1000000", ok(c -> core.icpDecodeInt("4ec0843d", c)));
        // Out.s writes the UTF-8 byte count, so "é" counts as two bytes. The decoder must read
        // bytes, not characters.
        assertEquals("héllo", ok(c -> core.icpDecodeText(new Out().u8('T').s("héllo").hex(), c)));
        // One trailing byte after the nat makes the call reject instead of being ignored.
        assertTrue(rejected(c -> core.icpDecodeInt("4ec0843d00", c)).message.startsWith("v1=nat value has 1 unexpected"));
    }

    /** Argument encoders take their inputs (bad principal, amount, address refused); results decode. */
    @Test
    public void argumentsAndResults() throws Exception {
        // 32-byte subaccount and a 20-byte Ethereum address with its 0x prefix.
        String sub = "01".repeat(32);
        String eth = "0x" + "ab".repeat(20);
        Object plain = ok(c -> core.icpBalanceOfArg(LEDGER, "", c));
        assertNotEquals(plain, ok(c -> core.icpBalanceOfArg(LEDGER, sub, c)));
        // A minter-account argument with a null subaccount encodes the same as a balance-of
        // argument with an empty subaccount.
        assertEquals(plain, ok(c -> core.icpMinterAccountArg(LEDGER, null, c)));
        // Changing the amount by one changes the encoded transfer argument.
        assertNotEquals(ok(c -> core.icpTransferArg(LEDGER, "", "", "100", "10", "", c)),
                ok(c -> core.icpTransferArg(LEDGER, "", "", "101", "10", "", c)));
        // These calls only have to resolve. The null arguments show which parameters are optional.
        ok(c -> core.icpApproveArg(LEDGER, "", sub, "5000", null, "1700000000000000000", "beef", null, c));
        ok(c -> core.icpRetrieveBtcArg("bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq", "50000", "", c));
        ok(c -> core.icpWithdrawEthArg(eth, "1000000000000000000", sub, c));
        ok(c -> core.icpWithdrawErc20Arg("25", LEDGER, eth, "", "", c));
        ok(c -> core.icpEip1559PriceArg(LEDGER, c));
        assertEquals("v1=invalid principal: ryjl3-tyaaa-aaaaa-aaaba-caa", rejected(c -> core.icpBalanceOfArg("ryjl3-tyaaa-aaaaa-aaaba-caa", "", c)).message);
        assertEquals("v1=invalid amount: -3", rejected(c -> core.icpTransferArg(LEDGER, "", "", "-3", null, null, c)).message);
        // "0x12" is a one-byte address and is refused with the binding's AddressError.
        assertTrue(rejected(c -> core.icpWithdrawEthArg("0x12", "1", "", c)).error instanceof AddressError);

        // On success errVariant and errDetail are empty strings. On failure blockIndex is absent
        // from the map.
        assertEquals("{ok=true, blockIndex=300, errVariant=, errDetail=}",
                ok(c -> core.icpDecodeTransferResult(new Out().u8('R').u8(0).u8(0xAC).u8(0x02).hex(), c)).toString());
        assertEquals("{ok=false, errVariant=InsufficientFunds, errDetail=balance 3}",
                ok(c -> core.icpDecodeMinterOk(new Out().u8('R').u8(1).s("InsufficientFunds").s("balance 3").hex(), c)).toString());
        // A priced record with four one-byte values. A trailing "00" gives a null timestampNs, and
        // "0107" gives "7".
        String price = new Out().u8('F').u8(21).u8(3).u8(2).u8(63).hex();
        assertEquals("{gasLimit=21, maxFeePerGas=3, maxPriorityFeePerGas=2, maxTransactionFee=63, timestampNs=null}",
                ok(c -> core.icpDecodeEip1559Price(price + "00", c)).toString());
        assertEquals("7", ((Map<?, ?>) ok(c -> core.icpDecodeEip1559Price(price + "0107", c))).get("timestampNs"));
    }

    // ── helpers ──

    interface Invocation {
        /**
         * Receives the Call the module settles. Method references that take only the promise, such
         * as core::nfcStatus, fit this shape.
         */
        void run(Host.Call call) throws Exception;
    }

    /**
     * Fails with the call's toString if it rejected, otherwise returns the resolved value.
     */
    private Object ok(Invocation invocation) throws Exception {
        Host.Call call = settled(invocation);
        assertTrue(call.toString(), call.resolved);
        return call.value;
    }

    /**
     * Besides requiring a rejection, checks that the rejection code is "dpay_core" and not another
     * module's.
     */
    private Host.Call rejected(Invocation invocation) throws Exception {
        Host.Call call = settled(invocation);
        assertFalse(call.toString(), call.resolved);
        assertEquals("dpay_core", call.code);
        return call;
    }

    /**
     * Runs the invocation, then asserts that host.settle reports the call settled within the limit
     * 10.
     */
    private Host.Call settled(Invocation invocation) throws Exception {
        Host.Call call = new Host.Call();
        invocation.run(call);
        assertTrue(host.settle(call, 10));
        return call;
    }

    /** Big-endian bytes as a test writes a reply body: u8, i32, i64, length-prefixed bytes and text. */
    static final class Out {
        final ByteArrayOutputStream o = new ByteArrayOutputStream();
        /**
         * DataOutputStream writes big-endian, so i32 and i64 put their most significant byte
         * first.
         */
        final DataOutputStream d = new DataOutputStream(o);

        Out u8(int v) throws IOException {
            d.writeByte(v);
            return this;
        }

        Out i32(int v) throws IOException {
            d.writeInt(v);
            return this;
        }

        Out i64(long v) throws IOException {
            d.writeLong(v);
            return this;
        }

        /**
         * Writes a 4-byte length followed by the bytes themselves.
         */
        Out b(byte[] v) throws IOException {
            d.writeInt(v.length);
            d.write(v);
            return this;
        }

        /**
         * Text goes out as UTF-8 with its byte length, not its character count.
         */
        Out s(String v) throws IOException {
            return b(v.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Formats everything written so far; Out has no reset, so each body is built with a new
         * Out.
         */
        String hex() {
            return HEX.formatHex(o.toByteArray());
        }
    }
}
