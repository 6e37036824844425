/*
 * Exposes the core library's payment-request codec, key handling, ICP request signing and Candid
 * argument encoding and decoding to JavaScript as promise-returning methods. Each method turns its
 * JS inputs into native values (hex through unhex, a decimal amount through rawU64, JS numbers by
 * casting) and calls either a DpayFfiBindings wrapper or a UniffiLib function directly. It then
 * maps the result back into strings, hex or WritableMaps. Every failure is caught as a Throwable
 * and rejected with code dpay_core, except in nfcStatus, which resolves "unknown" instead. No
 * mutable state is shared between calls, so the methods can be called in any order.
 */
package com.fenlaria;

import android.nfc.NfcAdapter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.wallet.bindings.IcpEip1559Price;
import app.wallet.bindings.IcpKeyPair;
import app.wallet.bindings.IcpQueryReply;
import app.wallet.bindings.IcpRequestStatus;
import app.wallet.bindings.IcpSignedUpdate;
import app.wallet.bindings.IcpStateRead;
import app.wallet.bindings.IcpTransferOutcome;
import app.wallet.bindings.PaymentRequestData;
import app.wallet.bindings.UniffiLoader;
import app.wallet.bindings.WalletException;

import uniffi.dpay_ffi.ByteArrayConverter;
import uniffi.dpay_ffi.CallStatusHandler;
import uniffi.dpay_ffi.DpayFfiBindings;
import uniffi.dpay_ffi.FfiConverterHelper;
import uniffi.dpay_ffi.IcpEip1559PriceConverter;
import uniffi.dpay_ffi.IcpKeyPairConverter;
import uniffi.dpay_ffi.IcpQueryReplyConverter;
import uniffi.dpay_ffi.IcpTransferOutcomeConverter;
import uniffi.dpay_ffi.RustBuffer;
import uniffi.dpay_ffi.RustBufferCompanion;
import uniffi.dpay_ffi.RustStringConverter;
import uniffi.dpay_ffi.UniffiLib;
import uniffi.dpay_ffi.UniffiRustCallStatus;

/**
 * React-Native bridge for the Rust `dpay-ffi` core. Bytes cross as hex strings
 * (RN has no Uint8Array), u64 as decimal strings (WritableMap numbers are f64,
 * which loses u64 above 2^53). Dispatches to the generated UniFFI Kotlin
 * bindings.
 */
public final class DpayCoreModule extends ReactContextBaseJavaModule {

    public DpayCoreModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returns the name under which React Native registers the module, so JavaScript reaches these
     * methods through the DpayCore native module.
     */
    @Override
    public String getName() {
        return "DpayCore";
    }

    /**
     * Lowercase digits indexed by nibble value 0 to 15, so every string from hex is lowercase.
     */
    private final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Masks each byte to 0..255 so negative bytes are not sign-extended, then writes the high
     * nibble before the low one. For example, the byte -85 becomes 171, which gives "ab". An empty
     * array gives "".
     */
    private String hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            int v = x & 0xFF;
            sb.append(HEX[v >>> 4]).append(HEX[v & 0x0F]);
        }
        return sb.toString();
    }

    private byte[] unhex(String s) {
        // Each output byte consumes two input characters. An odd length or a non-hex character
        // throws, and the callers' catch blocks turn that into a rejection.
        if (s.length() % 2 != 0) throw new IllegalArgumentException("hex string has odd length");
        // An empty string yields an empty array. Character.digit accepts both cases, so "0aFf"
        // decodes to the bytes 0x0a and 0xff.
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("invalid hex character");
            // The sum is at most 255, and the byte cast wraps values above 127, so 0xff is stored
            // as -1.
            out[i] = (byte) ((hi << 4) + lo);
        }
        return out;
    }

    /** Unsigned 64-bit value (held in a Long's bit pattern) as the nearest double. */
    private static double u64ToDouble(long value) {
        // The shift leaves at most 53 significant bits, which a double holds exactly, so the
        // unsigned value is never read as negative. For 0 the result is 0.0. For -1L (all bits
        // set, the u64 maximum), (2^53-1)*2048 + 2047 equals 2^64-1 and rounds to 2^64.
        return (double) (value >>> 11) * 2048 + (value & 2047);
    }

    /**
     * Exclusive upper bound 2^64. Values from 0 to 2^64-1 pass rawU64.
     */
    private static final BigInteger U64_LIMIT = BigInteger.ONE.shiftLeft(64);

    /** Parse a trimmed decimal u64 string to a Long (two's-complement = bit-pattern
     * u64). null (+ reject) if not a base-10 unsigned value within u64 range.
     * Explicit u64 range check — Long.parseLong accepts -n, which would silently
     * bit-reinterpret to 2^64-n on this path. */
    private Long rawU64(String s, String what, Promise promise) {
        BigInteger b;
        try {
            // BigInteger rejects anything that is not an optionally signed base-10 integer. A null
            // string throws in trim(), and the catch turns that into a rejection as well.
            b = new BigInteger(s.trim());
        } catch (Throwable e) {
            promise.reject("dpay_core", "invalid " + what + ": " + e.getMessage(), e);
            return null;
        }
        // "-5" fails the sign test and "18446744073709551616" equals the limit, so both reject.
        // "18446744073709551615" passes.
        if (b.signum() < 0 || b.compareTo(U64_LIMIT) >= 0) {
            promise.reject("dpay_core", "out of u64 range for " + what + ": " + s);
            return null;
        }
        // longValue keeps the low 64 bits, so 2^64-1 returns -1L, the bit pattern the native side
        // reads as the u64 maximum.
        return b.longValue();
    }

    // Request ids arrive as an array of hex strings.
    private List<byte[]> ridsFrom(ReadableArray a) {
        // Keeps the input order and gives an empty list for an empty array. A bad entry throws,
        // and the caller's catch rejects the whole call.
        List<byte[]> rids = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            String h = a.getString(i);
            if (h == null) throw new IllegalArgumentException("requestIdsHex[" + i + "] must be a hex string");
            rids.add(unhex(h));
        }
        return rids;
    }

    @ReactMethod
    public void icpIngressExpiry(String nowNs, double secsAfter, Promise promise) {
        try {
            // Saturating conversion of the JS number to an unsigned 64-bit value:
            // NaN and values <= 0 become 0, values >= 2^64 become the u64 maximum.
            long sec = 0L;
            // u64ToDouble(0L) is 0.0, so this test sends NaN, zero and negatives to the 0 default.
            if (!Double.isNaN(secsAfter) && !(secsAfter <= u64ToDouble(0L))) {
                sec = -1L;
                // u64ToDouble(-1L) is 2^64 as a double. Only values below it are converted, and
                // larger ones keep -1L, the all-ones maximum.
                if (!(secsAfter >= u64ToDouble(-1L))) {
                    // Below 2^63 a plain cast fits a signed long. Above it, subtracting 2^63 and
                    // adding Long.MIN_VALUE sets the top bit. For example, 1e19 becomes the long
                    // whose unsigned reading is 10000000000000000000.
                    sec = secsAfter < 9.223372036854776E18
                        ? (long) secsAfter
                        : (long) (secsAfter - 9.223372036854776E18) + Long.MIN_VALUE;
                }
            }
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib lib = UniffiLoader.getLib();
            // Lower nowNs as a UTF-8 RustBuffer.
            CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
            // With REPORT, malformed input such as an unpaired surrogate makes encode throw, and
            // the catch turns that into a rejection.
            encoder.onMalformedInput(CodingErrorAction.REPORT);
            ByteBuffer encoded = encoder.encode(CharBuffer.wrap(nowNs));
            // encode returns a buffer whose limit is the encoded byte count, so the allocation
            // exactly fits the UTF-8 bytes copied in next.
            RustBuffer.ByValue nowB = RustBufferCompanion.alloc(encoded.limit());
            ByteBuffer target = nowB.asByteBuffer();
            target.put(encoded);
            // sec goes across as a raw long bit pattern, which the native side receives as the
            // unsigned seconds value.
            RustBuffer.ByValue out = lib.uniffi_dpay_ffi_fn_func_icp_ingress_expiry(nowB, sec, status);
            // The status is checked before the returned buffer is read as a string, so an error
            // result is handled here rather than decoded as text.
            DpayFfiBindings.checkCallStatus(WalletException.LIFTER, status);
            promise.resolve(RustStringConverter.liftString(out));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void encodeRequest(String toHex, String amount, String nonceHex, double expiry, double currency,
                               String toName, String memo, Promise promise) {
        Long rawAmount = rawU64(amount, "amount", promise);
        // rawU64 has already rejected the promise. Returning here avoids settling it a second
        // time.
        if (rawAmount == null) return;
        try {
            // The (long) and (int) casts truncate toward zero, turn NaN into 0 and saturate at the
            // type's bounds. An expiry of 1.5 becomes 1.
            promise.resolve(DpayFfiBindings.encodeRequest(unhex(toHex), rawAmount, unhex(nonceHex),
                (long) expiry, (int) currency, toName, memo));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void decodeRequest(String qr, Promise promise) {
        try {
            PaymentRequestData r = DpayFfiBindings.decodeRequest(qr);
            WritableMap m = Arguments.createMap();
            m.putString("toHex", hex(r.getTo()));
            // u64 above 2^53 would collapse via putDouble — ship the decimal string.
            m.putString("amount", Long.toUnsignedString(r.getAmount()));
            m.putString("nonceHex", hex(r.getNonce()));
            // Unlike amount, expiry is sent as a double, so it is exact only up to 2^53.
            // u64ToDouble keeps values at or above 2^63 positive.
            m.putDouble("expiry", u64ToDouble(r.getExpiry()));
            m.putInt("currency", r.getCurrency());
            m.putString("toName", r.getToName());
            m.putString("memo", r.getMemo());
            promise.resolve(m);
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    /**
     * Reports the device's NFC controller state: `unsupported` when there is no
     * adapter, otherwise `ready` or `off` depending on whether it is enabled.
     */
    @ReactMethod
    public void nfcStatus(Promise promise) {
        try {
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getReactApplicationContext());
            promise.resolve(adapter == null ? "unsupported" : (adapter.isEnabled() ? "ready" : "off"));
        } catch (Throwable e) {
            // Failing to read the controller state resolves as `unknown`
            // rather than rejecting.
            promise.resolve("unknown");
        }
    }

    @ReactMethod
    public void generateKeypair(Promise promise) {
        try {
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue value = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_generate_keypair(status);
            // This call checks its status with CallStatusHandler.INSTANCE rather than the
            // WalletException lifter the other direct calls use. The check still runs before the
            // keypair buffer is lifted.
            DpayFfiBindings.checkCallStatus(CallStatusHandler.INSTANCE, status);
            IcpKeyPair k = (IcpKeyPair) FfiConverterHelper.liftFromBuffer(IcpKeyPairConverter.INSTANCE, value);
            WritableMap m = Arguments.createMap();
            m.putString("secretHex", hex(k.getSecret()));
            m.putString("publicHex", hex(k.getPublicKey()));
            promise.resolve(m);
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void keypairFromSecret(String secretHex, Promise promise) {
        try {
            // The secret is decoded before any native call, so bad hex rejects without reaching
            // the library. The secret returned by the core is sent back to JS alongside the public
            // key.
            byte[] secret = unhex(secretHex);
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue value = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_keypair_from_secret(
                FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, secret), status);
            DpayFfiBindings.checkCallStatus(WalletException.LIFTER, status);
            IcpKeyPair k = (IcpKeyPair) FfiConverterHelper.liftFromBuffer(IcpKeyPairConverter.INSTANCE, value);
            WritableMap m = Arguments.createMap();
            m.putString("secretHex", hex(k.getSecret()));
            m.putString("publicHex", hex(k.getPublicKey()));
            promise.resolve(m);
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpDecodeQuery(String bodyHex, Promise promise) {
        try {
            byte[] body = unhex(bodyHex);
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue value = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_icp_decode_query(
                FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, body), status);
            DpayFfiBindings.checkCallStatus(WalletException.LIFTER, status);
            IcpQueryReply r = (IcpQueryReply) FfiConverterHelper.liftFromBuffer(IcpQueryReplyConverter.INSTANCE, value);
            WritableMap m = Arguments.createMap();
            // replied is always present. argHex, errorCode and the reject fields appear only when
            // their condition holds, so JS must treat each of them as optional.
            m.putBoolean("replied", r.getReplied());
            byte[] a = r.getArg(); if (a != null) m.putString("argHex", hex(a));
            if (!r.getReplied()) {
                // The reject code is read as unsigned and sent as a decimal string, so a code with
                // the top bit set does not appear negative.
                m.putString("rejectCode", Long.toUnsignedString(r.getRejectCode()));
                m.putString("rejectMessage", r.getRejectMessage());
            }
            String ec = r.getErrorCode(); if (ec != null) m.putString("errorCode", ec);
            promise.resolve(m);
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpSignUpdate(String secretHex, String canisterText, String methodName, String argHex,
                        String ingressExpiryNs, Promise promise) {
        try {
            // Both byte inputs are decoded before signing. ingressExpiryNs passes through as a
            // string, for example one produced by icpIngressExpiry.
            IcpSignedUpdate s = DpayFfiBindings.signUpdate(unhex(secretHex), canisterText, methodName,
                unhex(argHex), ingressExpiryNs);
            WritableMap m = Arguments.createMap();
            m.putString("envelopeHex", hex(s.getEnvelope()));
            // The request id is lowercase hex in the same form ridsFrom accepts, so it can be
            // passed straight to icpSignReadState and icpDecodeReadState.
            m.putString("requestIdHex", hex(s.getRequestId()));
            promise.resolve(m);
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    // Principal derived from the secret key.
    @ReactMethod
    public void icpSelfPrincipal(String secretHex, Promise promise) {
        try {
            promise.resolve(DpayFfiBindings.selfPrincipal(unhex(secretHex)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpPrincipalFromPubkey(String pubkeyHex, Promise promise) {
        try {
            // Resolves whatever value principalFromPubkey returns for the decoded public key
            // bytes.
            promise.resolve(DpayFfiBindings.principalFromPubkey(unhex(pubkeyHex)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    // Signs one read_state request covering a whole batch of request ids.
    @ReactMethod
    public void icpSignReadState(String secretHex, ReadableArray requestIdsHex, boolean readSubnet,
                                  String ingressExpiryNs, Promise promise) {
        try {
            // Arguments are evaluated left to right, so a bad secret rejects before the ids are
            // parsed, and a bad id rejects before anything is signed.
            promise.resolve(hex(DpayFfiBindings.signReadState(unhex(secretHex), ridsFrom(requestIdsHex),
                readSubnet, ingressExpiryNs)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpDecodeReadState(String bodyHex, ReadableArray requestIdsHex, Promise promise) {
        try {
            // The same request id list is passed to the decoder so it can report a status for
            // those ids.
            IcpStateRead r = DpayFfiBindings.decodeIcpReadState(unhex(bodyHex), ridsFrom(requestIdsHex));
            WritableMap m = Arguments.createMap();
            // timeNs is omitted, not set to null, when the reply carries no time.
            if (r.getTimeNs() != null) m.putString("timeNs", r.getTimeNs());
            WritableArray arr = Arguments.createArray();
            // One map is built per returned status. Only requestIdHex and state are always set,
            // and the optional fields appear only when non-null.
            for (IcpRequestStatus x : r.getStatuses()) {
                WritableMap e = Arguments.createMap();
                e.putString("requestIdHex", hex(x.getRequestId()));
                e.putString("state", x.getState());
                byte[] ra = x.getReplyArg(); if (ra != null) e.putString("replyArgHex", hex(ra));
                // The reject code is converted with toString, so it reaches JS as a string rather
                // than a number.
                if (x.getRejectCode() != null) e.putString("rejectCode", x.getRejectCode().toString());
                if (x.getRejectMessage() != null) e.putString("rejectMessage", x.getRejectMessage());
                if (x.getErrorCode() != null) e.putString("errorCode", x.getErrorCode());
                arr.pushMap(e);
            }
            // statuses is always present, even when the decoder returns no entries, in which case
            // it is an empty array.
            m.putArray("statuses", arr);
            promise.resolve(m);
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpDecodeInt(String argHex, Promise promise) {
        // Both decoders resolve the core's result for the decoded argument bytes as-is, without
        // further conversion in this module.
        try { promise.resolve(DpayFfiBindings.decodeIcpInt(unhex(argHex))); } catch (Throwable e) { promise.reject("dpay_core", e); }
    }
    @ReactMethod
    public void icpDecodeText(String argHex, Promise promise) {
        try { promise.resolve(DpayFfiBindings.decodeIcpText(unhex(argHex))); } catch (Throwable e) { promise.reject("dpay_core", e); }
    }
    @ReactMethod
    public void icpSignQuery(String secretHex, String canisterText, String methodName, String argHex,
                        String ingressExpiryNs, Promise promise) {
        try {
            // Unlike icpSignUpdate, only the signed envelope is returned here, as hex, and no
            // request id comes back.
            promise.resolve(hex(DpayFfiBindings.signQuery(unhex(secretHex), canisterText, methodName, unhex(argHex),
                ingressExpiryNs)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpBalanceOfArg(String ownerText, String subaccountHex, Promise promise) {
        try {
            // The owner and the subaccount hex are passed through as strings, so any checks on
            // them happen in the core, not in unhex.
            promise.resolve(hex(DpayFfiBindings.encodeIcpBalanceOf(ownerText, subaccountHex)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpTransferArg(String toOwnerText, String toSubaccountHex, String fromSubaccountHex,
            String amount, String fee, String memoHex, Promise promise) {
        try {
            // Amount and fee stay decimal strings and go to the core unchanged. This is unlike
            // encodeRequest, which range-checks its amount through rawU64.
            promise.resolve(hex(DpayFfiBindings.encodeIcpTransfer(toOwnerText, toSubaccountHex,
                fromSubaccountHex, amount, fee, memoHex)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpDecodeTransferResult(String argHex, Promise promise) {
        try {
            byte[] arg = unhex(argHex);
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue value = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_icp_decode_transfer_result(
                FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, arg), status);
            DpayFfiBindings.checkCallStatus(WalletException.LIFTER, status);
            IcpTransferOutcome o = (IcpTransferOutcome) FfiConverterHelper.liftFromBuffer(
                IcpTransferOutcomeConverter.INSTANCE, value);
            WritableMap m = Arguments.createMap();
            // ok is always set. blockIndex is added only when present, while errVariant and
            // errDetail are set whatever the value of ok.
            m.putBoolean("ok", o.getOk());
            if (o.getBlockIndex() != null) m.putString("blockIndex", o.getBlockIndex());
            m.putString("errVariant", o.getErrVariant());
            m.putString("errDetail", o.getErrDetail());
            promise.resolve(m);
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpMinterAccountArg(String ownerText, String subaccountHex, Promise promise) {
        try {
            // Returns the encoded argument bytes as lowercase hex for the JS side to submit.
            promise.resolve(hex(DpayFfiBindings.encodeIcpMinterAccount(ownerText, subaccountHex)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpRetrieveBtcArg(String address, String amountSats, String fromSubaccountHex, Promise promise) {
        try {
            // amountSats is passed as a string, so values wider than a JS number keep their
            // precision.
            promise.resolve(hex(DpayFfiBindings.encodeRetrieveBtc(address, amountSats, fromSubaccountHex)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpWithdrawEthArg(String recipient, String amountWei, String fromSubaccountHex, Promise promise) {
        try {
            // amountWei stays a decimal string, which preserves amounts far above 2^53.
            promise.resolve(hex(DpayFfiBindings.encodeWithdrawEth(recipient, amountWei, fromSubaccountHex)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    // ckERC20 withdrawal argument; fees come from the caller's ckETH subaccount.
    @ReactMethod
    public void icpWithdrawErc20Arg(String amount, String ckerc20LedgerText, String recipient,
            String fromCkethSubaccountHex, String fromCkerc20SubaccountHex, Promise promise) {
        try {
            promise.resolve(hex(DpayFfiBindings.encodeWithdrawErc20(
                amount, ckerc20LedgerText, recipient, fromCkethSubaccountHex, fromCkerc20SubaccountHex)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    // Argument for the ckERC20 ledger's EIP-1559 transaction price query.
    @ReactMethod
    public void icpEip1559PriceArg(String ckerc20LedgerText, Promise promise) {
        try {
            promise.resolve(hex(DpayFfiBindings.encodeIcpEip1559Price(ckerc20LedgerText)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpDecodeEip1559Price(String argHex, Promise promise) {
        try {
            byte[] arg = unhex(argHex);
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue value = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_icp_decode_eip1559_price(
                FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, arg), status);
            DpayFfiBindings.checkCallStatus(WalletException.LIFTER, status);
            IcpEip1559Price p = (IcpEip1559Price) FfiConverterHelper.liftFromBuffer(
                IcpEip1559PriceConverter.INSTANCE, value);
            WritableMap m = Arguments.createMap();
            // All four price fields are strings from the core, so large values keep every digit.
            m.putString("gasLimit", p.getGasLimit());
            m.putString("maxFeePerGas", p.getMaxFeePerGas());
            m.putString("maxPriorityFeePerGas", p.getMaxPriorityFeePerGas());
            m.putString("maxTransactionFee", p.getMaxTransactionFee());
            // Unlike the other decoders, which omit an absent field, this one sets timestampNs to
            // an explicit null so the key is always present.
            if (p.getTimestampNs() != null) m.putString("timestampNs", p.getTimestampNs());
            else m.putNull("timestampNs");
            promise.resolve(m);
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpDecodeMinterOk(String argHex, Promise promise) {
        try {
            byte[] arg = unhex(argHex);
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue value = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_icp_decode_minter_ok(
                FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, arg), status);
            DpayFfiBindings.checkCallStatus(WalletException.LIFTER, status);
            // Lifted into the same IcpTransferOutcome and mapped to the same shape as
            // icpDecodeTransferResult, so JS can handle both replies with one reader.
            IcpTransferOutcome o = (IcpTransferOutcome) FfiConverterHelper.liftFromBuffer(
                IcpTransferOutcomeConverter.INSTANCE, value);
            WritableMap m = Arguments.createMap();
            m.putBoolean("ok", o.getOk());
            if (o.getBlockIndex() != null) m.putString("blockIndex", o.getBlockIndex());
            m.putString("errVariant", o.getErrVariant());
            m.putString("errDetail", o.getErrDetail());
            promise.resolve(m);
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpEnvelopeRequestId(String envelopeHex, Promise promise) {
        try {
            byte[] envelope = unhex(envelopeHex);
            ByteArrayConverter converter = ByteArrayConverter.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue value = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_icp_envelope_request_id(
                FfiConverterHelper.lowerIntoBuffer(converter, envelope), status);
            DpayFfiBindings.checkCallStatus(WalletException.LIFTER, status);
            // The byte-array converter used to lower the envelope also lifts the returned request
            // id, which is then hex-encoded like the id from icpSignUpdate.
            promise.resolve(hex((byte[]) FfiConverterHelper.liftFromBuffer(converter, value)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

    @ReactMethod
    public void icpApproveArg(String spenderOwnerText, String spenderSubaccountHex,
            String fromSubaccountHex, String amount, String expectedAllowance,
            String expiresAtNs, String memoHex, String fee, Promise promise) {
        try {
            // All eight values, including amount, allowance, expiry and fee, pass through as
            // strings, so their parsing and range checks happen in the core.
            promise.resolve(hex(DpayFfiBindings.encodeIcpApprove(spenderOwnerText, spenderSubaccountHex,
                fromSubaccountHex, amount, expectedAllowance, expiresAtNs,
                memoHex, fee)));
        } catch (Throwable e) {
            promise.reject("dpay_core", e);
        }
    }

}
