// Stand-in for the native library dpay_ffi (the app's Rust core) behind the uniffi.dpay_ffi bindings.
package dpayffi;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;

import uniffi.dpay_ffi.ForeignBytes;
import uniffi.dpay_ffi.RustBuffer;
import uniffi.dpay_ffi.UniffiLib;
import uniffi.dpay_ffi.UniffiRustCallStatus;
import uniffi.dpay_ffi.UniffiRustFutureContinuationCallback;

/**
 * Does the core's work from its inputs: Ed25519 keys (BouncyCastle), self-authenticating principals,
 * signed envelopes whose request id is the SHA-256 of their content, plain byte encodings of its own
 * for requests, arguments and replies, and the EVM tap protocol (card session and reader conductor).
 * Failures go out through the call status: code 1 with a WalletException tag, code 2 (panic) with text.
 */
public final class DpayFfiStandIn implements UniffiLib {

    // Error tags of the bindings' WalletException variants.
    private static final int NETWORK = 6, INVALID_VALUE = 7, ADDRESS = 11;
    // Reader actions, conductor phases and result states: wire value = position + 1.
    private static final int PROCEED = 1, WAITING_USER_APPROVAL = 2, PAYMENT_RECEIVED = 3, CONFIRMED = 5,
            DECLINED = 6, AWAITING_RETRY = 7;
    private static final int IDLE = 1, LINKING = 2, AWAITING_APPROVAL = 3, SETTLING = 4, COMPLETE = 5,
            PHASE_DECLINED = 6;
    private static final int RESULT_STATES = 3;

    private static final byte[] EVM_AID = {(byte) 0xF0, 0x64, 0x70, 0x61, 0x79, 0x01};
    private static final int SW_OK = 0x9000, SW_NOT_READY = 0x6210, SW_NOTHING_YET = 0x6986,
            SW_DECLINED = 0x6985, SW_WRONG_DATA = 0x6A80, SW_NO_APP = 0x6A82, SW_WRONG_LENGTH = 0x6700,
            SW_NOT_LINKED = 0x6982, SW_NO_INS = 0x6D00;
    private static final int CHUNK = 240;
    private static final String QR_PREFIX = "dpay:";
    private static final byte[] ED25519_DER_PREFIX = {0x30, 0x2A, 0x30, 0x05, 0x06, 0x03, 0x2B, 0x65, 0x70, 0x03, 0x21, 0x00};
    private static final byte[] REQUEST_DOMAIN = "\nic-request".getBytes(StandardCharsets.UTF_8);
    private static final String BASE32 = "abcdefghijklmnopqrstuvwxyz234567";
    private static final BigInteger NANOS = BigInteger.valueOf(1_000_000_000L);

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Object> objects = new ConcurrentHashMap<>();
    // Handles never repeat, so a late free from an earlier instance cannot hit a live object.
    private static final AtomicLong nextHandle = new AtomicLong(1);

    // ── Call plumbing ───────────────────────────────────────────────────────────

    /** A declared error: the WalletException tag and, for the valued variants, its text. */
    private static final class Failure extends RuntimeException {
        final int tag;

        Failure(int tag, String text) {
            super(text);
            this.tag = tag;
        }
    }

    private static Failure invalid(String text) {
        return new Failure(INVALID_VALUE, text);
    }

    private interface Body<T> {
        T run() throws Exception;
    }

    private static <T> T call(UniffiRustCallStatus status, T fallback, Body<T> body) {
        try {
            return body.run();
        } catch (Failure f) {
            Out error = new Out().i32(f.tag);
            if (f.tag == INVALID_VALUE) {
                error.str(f.getMessage());
            }
            status.code = 1;
            status.error_buf = error.buf();
        } catch (Throwable t) {
            status.code = 2;
            status.error_buf = buffer(String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
        return fallback;
    }

    private static RustBuffer.ByValue rb(UniffiRustCallStatus status, Body<RustBuffer.ByValue> body) {
        RustBuffer.ByValue result = call(status, null, body);
        return result != null ? result : new RustBuffer.ByValue();
    }

    private static RustBuffer.ByValue buffer(byte[] bytes) {
        long peer = Native.malloc(Math.max(bytes.length, 1));
        if (peer == 0L) {
            throw new OutOfMemoryError("rustbuffer");
        }
        RustBuffer.ByValue b = new RustBuffer.ByValue();
        b.data = new Pointer(peer);
        b.data.write(0L, bytes, 0, bytes.length);
        b.capacity = bytes.length;
        b.len = bytes.length;
        return b;
    }

    private static void release(RustBuffer.ByValue b) {
        if (b.data != null) {
            Native.free(Pointer.nativeValue(b.data));
            b.data = null;
        }
    }

    /** The native side owns every buffer argument: read it, then free it. */
    private static byte[] take(RustBuffer.ByValue b) {
        byte[] bytes = b.data == null ? new byte[0] : b.data.getByteArray(0L, (int) b.len);
        release(b);
        return bytes;
    }

    private static String text(RustBuffer.ByValue b) {
        return new String(take(b), StandardCharsets.UTF_8);
    }

    private static byte[] bytesArg(RustBuffer.ByValue b) {
        In in = new In(take(b), "byte argument");
        byte[] v = in.bytes();
        in.end();
        return v;
    }

    private static String optTextArg(RustBuffer.ByValue b) {
        In in = new In(take(b), "optional argument");
        String v = in.optStr();
        in.end();
        return v;
    }

    private static RustBuffer.ByValue textOut(String s) {
        return buffer(s.getBytes(StandardCharsets.UTF_8));
    }

    private static RustBuffer.ByValue bytesOut(byte[] v) {
        return new Out().bytes(v).buf();
    }

    /** Big-endian reader; running short is an InvalidValue about `what`. */
    private static final class In {
        final ByteBuffer b;
        final String what;

        In(byte[] bytes, String what) {
            this.b = ByteBuffer.wrap(bytes);
            this.what = what;
        }

        private void need(int n) {
            if (n < 0 || b.remaining() < n) {
                throw invalid(what + " is truncated or malformed");
            }
        }

        int u8() {
            need(1);
            return b.get() & 0xFF;
        }

        int i32() {
            need(4);
            return b.getInt();
        }

        long i64() {
            need(8);
            return b.getLong();
        }

        byte[] bytes() {
            int n = i32();
            need(n);
            byte[] v = new byte[n];
            b.get(v);
            return v;
        }

        String str() {
            return new String(bytes(), StandardCharsets.UTF_8);
        }

        byte[] optBytes() {
            return u8() == 0 ? null : bytes();
        }

        String optStr() {
            return u8() == 0 ? null : str();
        }

        /** Unsigned LEB128. */
        BigInteger nat() {
            BigInteger v = BigInteger.ZERO;
            for (int shift = 0; ; shift += 7) {
                int x = u8();
                v = v.or(BigInteger.valueOf(x & 0x7F).shiftLeft(shift));
                if ((x & 0x80) == 0) {
                    return v;
                }
            }
        }

        void end() {
            if (b.hasRemaining()) {
                throw invalid(what + " has " + b.remaining() + " unexpected trailing bytes");
            }
        }
    }

    /** Big-endian writer, the mirror of In. */
    private static final class Out {
        final ByteArrayOutputStream o = new ByteArrayOutputStream();

        Out u8(int v) {
            o.write(v);
            return this;
        }

        Out i32(int v) {
            for (int s = 24; s >= 0; s -= 8) {
                o.write(v >>> s);
            }
            return this;
        }

        Out i64(long v) {
            for (int s = 56; s >= 0; s -= 8) {
                o.write((int) (v >>> s));
            }
            return this;
        }

        Out raw(byte[] v) {
            o.write(v, 0, v.length);
            return this;
        }

        Out bytes(byte[] v) {
            return i32(v.length).raw(v);
        }

        Out str(String v) {
            return bytes(v.getBytes(StandardCharsets.UTF_8));
        }

        Out optBytes(byte[] v) {
            return v == null ? u8(0) : u8(1).bytes(v);
        }

        Out optStr(String v) {
            return v == null ? u8(0) : u8(1).str(v);
        }

        Out nat(BigInteger v) {
            do {
                int x = v.intValue() & 0x7F;
                v = v.shiftRight(7);
                o.write(v.signum() == 0 ? x : x | 0x80);
            } while (v.signum() != 0);
            return this;
        }

        Out optNat(BigInteger v) {
            return v == null ? u8(0) : u8(1).nat(v);
        }

        byte[] done() {
            return o.toByteArray();
        }

        RustBuffer.ByValue buf() {
            return buffer(done());
        }
    }

    // ── Numbers, keys, principals ───────────────────────────────────────────────

    private static BigInteger nat(String s, String what) {
        try {
            BigInteger v = new BigInteger(s.trim());
            if (v.signum() >= 0) {
                return v;
            }
        } catch (NumberFormatException ignored) {
        }
        throw invalid("invalid " + what + ": " + s);
    }

    private static BigInteger optNat(String s, String what) {
        return s == null ? null : nat(s, what);
    }

    private static BigInteger u64(String s, String what) {
        BigInteger v = nat(s, what);
        if (v.bitLength() > 64) {
            throw invalid(what + " out of u64 range: " + s);
        }
        return v;
    }

    private static byte[] unhex(String s, String what) {
        try {
            return HexFormat.of().parseHex(s);
        } catch (IllegalArgumentException e) {
            throw invalid("invalid " + what + " hex: " + s);
        }
    }

    /** An ICRC subaccount: absent when null or empty, else 32 bytes of hex. */
    private static byte[] subaccount(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] v = unhex(hex, "subaccount");
        if (v.length != 32) {
            throw invalid("subaccount must be 32 bytes, got " + v.length);
        }
        return v;
    }

    private static byte[] memo(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] v = unhex(hex, "memo");
        if (v.length > 32) {
            throw invalid("memo longer than 32 bytes");
        }
        return v;
    }

    private static String ethAddress(String s) {
        if (!s.matches("0x[0-9a-fA-F]{40}")) {
            throw new Failure(ADDRESS, s);
        }
        return s;
    }

    private static Ed25519PrivateKeyParameters secretKey(byte[] secret) {
        if (secret.length != 32) {
            throw invalid("secret key must be 32 bytes, got " + secret.length);
        }
        return new Ed25519PrivateKeyParameters(secret, 0);
    }

    private static byte[] der(byte[] publicKey) {
        return new Out().raw(ED25519_DER_PREFIX).raw(publicKey).done();
    }

    private static byte[] sha(String algorithm, byte[]... parts) throws Exception {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        for (byte[] p : parts) {
            md.update(p);
        }
        return md.digest();
    }

    private static byte[] sign(Ed25519PrivateKeyParameters key, byte[] message) {
        Ed25519Signer signer = new Ed25519Signer();
        signer.init(true, key);
        signer.update(message, 0, message.length);
        return signer.generateSignature();
    }

    private static boolean verify(byte[] publicKey, byte[] message, byte[] signature) {
        Ed25519Signer signer = new Ed25519Signer();
        signer.init(false, new Ed25519PublicKeyParameters(publicKey, 0));
        signer.update(message, 0, message.length);
        return signer.verifySignature(signature);
    }

    /** Self-authenticating principal: SHA-224 of the DER public key, then 0x02. */
    private static byte[] selfAuthenticating(byte[] publicKey) throws Exception {
        return new Out().raw(sha("SHA-224", der(publicKey))).u8(2).done();
    }

    /** Textual form: base32 of CRC32 + bytes, lower case, dash-separated groups of five. */
    private static String principalText(byte[] principal) {
        CRC32 crc = new CRC32();
        crc.update(principal);
        byte[] data = new Out().i32((int) crc.getValue()).raw(principal).done();
        StringBuilder b32 = new StringBuilder();
        int buffer = 0, bits = 0;
        for (byte x : data) {
            buffer = (buffer << 8) | (x & 0xFF);
            bits += 8;
            while (bits >= 5) {
                b32.append(BASE32.charAt((buffer >>> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            b32.append(BASE32.charAt((buffer << (5 - bits)) & 31));
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < b32.length(); i += 5) {
            out.append(i == 0 ? "" : "-").append(b32, i, Math.min(i + 5, b32.length()));
        }
        return out.toString();
    }

    private static byte[] principalBytes(String text) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char c : text.replace("-", "").toCharArray()) {
            int v = BASE32.indexOf(c);
            if (v < 0) {
                throw invalid("invalid principal: " + text);
            }
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                data.write(buffer >>> (bits - 8));
                bits -= 8;
            }
        }
        byte[] all = data.toByteArray();
        byte[] principal = all.length < 4 ? null : Arrays.copyOfRange(all, 4, all.length);
        if (principal == null || !principalText(principal).equals(text)) {
            throw invalid("invalid principal: " + text);
        }
        return principal;
    }

    // ── Payment requests ────────────────────────────────────────────────────────

    private static byte[] requestBytes(byte[] to, long amount, byte[] nonce, long expiry, int currency, String toName, String memo) {
        return new Out().u8(1).bytes(to).i64(amount).bytes(nonce).i64(expiry).i32(currency).str(toName).str(memo).done();
    }

    /** A request checked field by field, in the record layout the bindings read. */
    private static byte[] requestRecord(byte[] request) {
        In in = new In(request, "payment request");
        if (in.u8() != 1) {
            throw invalid("not a dpay payment request");
        }
        Out out = new Out().bytes(in.bytes()).i64(in.i64()).bytes(in.bytes()).i64(in.i64()).i32(in.i32()).str(in.str()).str(in.str());
        in.end();
        return out.done();
    }

    // ── Envelopes ───────────────────────────────────────────────────────────────

    private static byte[] envelope(byte[] secret, byte[] content) throws Exception {
        Ed25519PrivateKeyParameters key = secretKey(secret);
        byte[] requestId = sha("SHA-256", content);
        byte[] signature = sign(key, new Out().raw(REQUEST_DOMAIN).raw(requestId).done());
        return new Out().bytes(content).bytes(der(key.generatePublicKey().getEncoded())).bytes(signature).done();
    }

    private static byte[] callContent(String type, byte[] secret, String canister, String method, byte[] arg, String expiry) throws Exception {
        byte[] sender = selfAuthenticating(secretKey(secret).generatePublicKey().getEncoded());
        return new Out().str(type).bytes(principalBytes(canister)).str(method).bytes(arg).bytes(sender)
                .i64(u64(expiry, "ingress expiry").longValue()).done();
    }

    /** The request id of a signed envelope: the SHA-256 of its content. */
    private static byte[] requestId(byte[] envelope) throws Exception {
        In in = new In(envelope, "envelope");
        byte[] content = in.bytes();
        in.bytes();
        in.bytes();
        in.end();
        return sha("SHA-256", content);
    }

    private static byte[] bundleRecord(byte[] bundle) throws Exception {
        In in = new In(bundle, "wire bundle");
        byte[] update = in.bytes(), readState = in.bytes();
        in.end();
        return new Out().bytes(update).bytes(readState).bytes(requestId(update)).done();
    }

    // ── Functions ───────────────────────────────────────────────────────────────

    @Override
    public RustBuffer.ByValue ffi_dpay_ffi_rustbuffer_alloc(long size, UniffiRustCallStatus status) {
        return rb(status, () -> buffer(new byte[(int) size]));
    }

    @Override
    public void ffi_dpay_ffi_rustbuffer_free(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        call(status, null, () -> {
            release(buffer);
            return null;
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_ingress_expiry(RustBuffer.ByValue buffer, long value, UniffiRustCallStatus status) {
        return rb(status, () -> {
            BigInteger at = nat(text(buffer), "nowNs").add(new BigInteger(Long.toUnsignedString(value)).multiply(NANOS));
            if (at.bitLength() > 64) {
                throw invalid("ingress expiry out of u64 range");
            }
            return textOut(at.toString());
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_encode_request(RustBuffer.ByValue buffer1, long value1, RustBuffer.ByValue buffer2, long value2, int value3, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, UniffiRustCallStatus status) {
        return rb(status, () -> textOut(QR_PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(
                requestBytes(bytesArg(buffer1), value1, bytesArg(buffer2), value2, value3, text(buffer3), text(buffer4)))));
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_nfc_request_bytes(RustBuffer.ByValue buffer1, long value1, RustBuffer.ByValue buffer2, long value2, int value3, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, UniffiRustCallStatus status) {
        return rb(status, () -> bytesOut(requestBytes(bytesArg(buffer1), value1, bytesArg(buffer2), value2, value3, text(buffer3), text(buffer4))));
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_decode_request(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> {
            String qr = text(buffer).trim();
            byte[] request;
            try {
                request = qr.startsWith(QR_PREFIX) ? Base64.getUrlDecoder().decode(qr.substring(QR_PREFIX.length())) : null;
            } catch (IllegalArgumentException e) {
                request = null;
            }
            if (request == null) {
                throw invalid("not a dpay payment request");
            }
            return buffer(requestRecord(request));
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_nfc_decode_request(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> buffer(requestRecord(bytesArg(buffer))));
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_generate_keypair(UniffiRustCallStatus status) {
        return rb(status, () -> {
            Ed25519PrivateKeyParameters key = new Ed25519PrivateKeyParameters(random);
            return new Out().bytes(key.getEncoded()).bytes(key.generatePublicKey().getEncoded()).buf();
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_keypair_from_secret(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> {
            Ed25519PrivateKeyParameters key = secretKey(bytesArg(buffer));
            return new Out().bytes(key.getEncoded()).bytes(key.generatePublicKey().getEncoded()).buf();
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_self_principal(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> textOut(principalText(selfAuthenticating(secretKey(bytesArg(buffer)).generatePublicKey().getEncoded()))));
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_principal_from_pubkey(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> {
            byte[] publicKey = bytesArg(buffer);
            if (publicKey.length != 32) {
                throw invalid("public key must be 32 bytes, got " + publicKey.length);
            }
            return textOut(principalText(selfAuthenticating(publicKey)));
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_sign_update(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, RustBuffer.ByValue buffer5, UniffiRustCallStatus status) {
        return rb(status, () -> {
            byte[] secret = bytesArg(buffer1);
            byte[] content = callContent("call", secret, text(buffer2), text(buffer3), bytesArg(buffer4), text(buffer5));
            return new Out().bytes(envelope(secret, content)).bytes(sha("SHA-256", content)).buf();
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_sign_query(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, RustBuffer.ByValue buffer5, UniffiRustCallStatus status) {
        return rb(status, () -> {
            byte[] secret = bytesArg(buffer1);
            return bytesOut(envelope(secret, callContent("query", secret, text(buffer2), text(buffer3), bytesArg(buffer4), text(buffer5))));
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_sign_read_state(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, byte flag, RustBuffer.ByValue buffer3, UniffiRustCallStatus status) {
        return rb(status, () -> {
            byte[] secret = bytesArg(buffer1);
            byte[] ids = take(buffer2);
            long expiry = u64(text(buffer3), "ingress expiry").longValue();
            byte[] sender = selfAuthenticating(secretKey(secret).generatePublicKey().getEncoded());
            // The request ids go into the content as lowered: a count, then each id.
            byte[] content = new Out().str("read_state").bytes(sender).i64(expiry).u8(flag).raw(ids).done();
            return bytesOut(envelope(secret, content));
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_envelope_request_id(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> bytesOut(requestId(bytesArg(buffer))));
    }

    /** Query reply body: [u8 1][B arg] when replied, [u8 2][i64 code][s message][OS errorCode] when rejected. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_query(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> {
            In in = new In(bytesArg(buffer), "query reply");
            int kind = in.u8();
            Out out = new Out();
            if (kind == 1) {
                out.u8(1).optBytes(in.bytes()).i64(0L).str("").optStr(null);
            } else if (kind == 2) {
                out.u8(0).optBytes(null).i64(in.i64()).str(in.str()).optStr(in.optStr());
            } else {
                throw invalid("unknown query reply status " + kind);
            }
            in.end();
            return out.buf();
        });
    }

    /**
     * Read-state body: [OS timeNs][i32 n] then n entries of [B requestId][s state][OB replyArg]
     * [u8 0 | u8 1 i64 rejectCode][OS rejectMessage][OS errorCode]. The answer lists the asked ids
     * in order; an id the body lacks is "unknown".
     */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_read_state(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, UniffiRustCallStatus status) {
        return rb(status, () -> {
            In in = new In(bytesArg(buffer1), "read_state reply");
            In asked = new In(take(buffer2), "request ids");
            String timeNs = in.optStr();
            Map<String, byte[]> entries = new HashMap<>();
            for (int i = in.i32(); i > 0; i--) {
                byte[] id = in.bytes();
                Out entry = new Out().bytes(id).str(in.str()).optBytes(in.optBytes());
                if (in.u8() == 0) {
                    entry.u8(0);
                } else {
                    entry.u8(1).i64(in.i64());
                }
                entries.put(Base64.getEncoder().encodeToString(id), entry.optStr(in.optStr()).optStr(in.optStr()).done());
            }
            in.end();
            int n = asked.i32();
            Out out = new Out().optStr(timeNs).i32(n);
            for (int i = 0; i < n; i++) {
                byte[] id = asked.bytes();
                byte[] entry = entries.get(Base64.getEncoder().encodeToString(id));
                out.raw(entry != null ? entry : new Out().bytes(id).str("unknown").u8(0).u8(0).u8(0).u8(0).done());
            }
            asked.end();
            return out.buf();
        });
    }

    /** A nat value: [u8 'N'][LEB128]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_int(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> {
            In in = new In(bytesArg(buffer), "nat value");
            if (in.u8() != 'N') {
                throw invalid("not a nat value");
            }
            BigInteger v = in.nat();
            in.end();
            return textOut(v.toString());
        });
    }

    /** A text value: [u8 'T'][s text]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_text(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> {
            In in = new In(bytesArg(buffer), "text value");
            if (in.u8() != 'T') {
                throw invalid("not a text value");
            }
            String v = in.str();
            in.end();
            return textOut(v);
        });
    }

    /** Account: [u8 'A'][B owner][OB subaccount]. */
    private static RustBuffer.ByValue account(RustBuffer.ByValue owner, RustBuffer.ByValue sub) {
        String ownerText = text(owner);
        String subHex = optTextArg(sub);
        return bytesOut(new Out().u8('A').bytes(principalBytes(ownerText)).optBytes(subaccount(subHex)).done());
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_balance_of_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, UniffiRustCallStatus status) {
        return rb(status, () -> account(buffer1, buffer2));
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_minter_account_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, UniffiRustCallStatus status) {
        return rb(status, () -> account(buffer1, buffer2));
    }

    /** Transfer: [u8 'X'][B to][OB toSub][OB fromSub][nat amount][opt nat fee][OB memo]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_transfer_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, RustBuffer.ByValue buffer5, RustBuffer.ByValue buffer6, UniffiRustCallStatus status) {
        return rb(status, () -> {
            String to = text(buffer1), toSub = optTextArg(buffer2), fromSub = optTextArg(buffer3), amount = text(buffer4);
            String fee = optTextArg(buffer5), memoHex = optTextArg(buffer6);
            return bytesOut(new Out().u8('X').bytes(principalBytes(to)).optBytes(subaccount(toSub)).optBytes(subaccount(fromSub))
                    .nat(nat(amount, "amount")).optNat(optNat(fee, "fee")).optBytes(memo(memoHex)).done());
        });
    }

    /** Approve: [u8 'P'][B spender][OB spenderSub][OB fromSub][nat amount][opt nat expected][opt nat expiresAt][OB memo][opt nat fee]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_approve_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, RustBuffer.ByValue buffer5, RustBuffer.ByValue buffer6, RustBuffer.ByValue buffer7, RustBuffer.ByValue buffer8, UniffiRustCallStatus status) {
        return rb(status, () -> {
            String spender = text(buffer1), spenderSub = optTextArg(buffer2), fromSub = optTextArg(buffer3), amount = optTextArg(buffer4);
            String expected = optTextArg(buffer5), expiresAt = optTextArg(buffer6), memoHex = optTextArg(buffer7), fee = optTextArg(buffer8);
            if (amount == null) {
                throw invalid("approve needs an amount");
            }
            return bytesOut(new Out().u8('P').bytes(principalBytes(spender)).optBytes(subaccount(spenderSub)).optBytes(subaccount(fromSub))
                    .nat(nat(amount, "amount")).optNat(optNat(expected, "expected allowance"))
                    .optNat(expiresAt == null ? null : u64(expiresAt, "expiresAtNs"))
                    .optBytes(memo(memoHex)).optNat(optNat(fee, "fee")).done());
        });
    }

    /** BTC withdrawal: [u8 'B'][s address][nat amount][OB fromSub]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_retrieve_btc_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, UniffiRustCallStatus status) {
        return rb(status, () -> {
            String address = text(buffer1), amount = text(buffer2), fromSub = optTextArg(buffer3);
            if (address.isEmpty() || !address.equals(address.trim())) {
                throw new Failure(ADDRESS, address);
            }
            return bytesOut(new Out().u8('B').str(address).nat(nat(amount, "amount")).optBytes(subaccount(fromSub)).done());
        });
    }

    /** ETH withdrawal: [u8 'E'][s recipient][nat amount][OB fromSub]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_withdraw_eth_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, UniffiRustCallStatus status) {
        return rb(status, () -> {
            String recipient = text(buffer1), amount = text(buffer2), fromSub = optTextArg(buffer3);
            return bytesOut(new Out().u8('E').str(ethAddress(recipient)).nat(nat(amount, "amount")).optBytes(subaccount(fromSub)).done());
        });
    }

    /** ERC-20 withdrawal: [u8 'C'][nat amount][B ledger][s recipient][OB ckethSub][OB ckerc20Sub]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_withdraw_erc20_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, RustBuffer.ByValue buffer5, UniffiRustCallStatus status) {
        return rb(status, () -> {
            String amount = text(buffer1), ledger = text(buffer2), recipient = text(buffer3);
            String ckethSub = optTextArg(buffer4), ckerc20Sub = optTextArg(buffer5);
            return bytesOut(new Out().u8('C').nat(nat(amount, "amount")).bytes(principalBytes(ledger)).str(ethAddress(recipient))
                    .optBytes(subaccount(ckethSub)).optBytes(subaccount(ckerc20Sub)).done());
        });
    }

    /** EIP-1559 price query: [u8 'G'][B ledger]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_eip1559_price_arg(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> bytesOut(new Out().u8('G').bytes(principalBytes(text(buffer))).done()));
    }

    /** Ledger or minter result: [u8 'R'][u8 0][nat blockIndex] or [u8 'R'][u8 1][s variant][s detail]. */
    private static RustBuffer.ByValue outcome(RustBuffer.ByValue buffer) {
        In in = new In(bytesArg(buffer), "result value");
        if (in.u8() != 'R') {
            throw invalid("not a result value");
        }
        int kind = in.u8();
        Out out = new Out();
        if (kind == 0) {
            out.u8(1).optStr(in.nat().toString()).str("").str("");
        } else if (kind == 1) {
            out.u8(0).optStr(null).str(in.str()).str(in.str());
        } else {
            throw invalid("unknown result kind " + kind);
        }
        in.end();
        return out.buf();
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_transfer_result(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> outcome(buffer));
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_minter_ok(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> outcome(buffer));
    }

    /** Price: [u8 'F'][nat gasLimit][nat maxFeePerGas][nat maxPriorityFeePerGas][nat maxTransactionFee][opt nat timestampNs]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_eip1559_price(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> {
            In in = new In(bytesArg(buffer), "price value");
            if (in.u8() != 'F') {
                throw invalid("not a price value");
            }
            Out out = new Out();
            for (int i = 0; i < 4; i++) {
                out.str(in.nat().toString());
            }
            out.optStr(in.u8() == 0 ? null : in.nat().toString());
            in.end();
            return out.buf();
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_nfc_bundle_bytes(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, UniffiRustCallStatus status) {
        return rb(status, () -> bytesOut(new Out().bytes(bytesArg(buffer1)).bytes(bytesArg(buffer2)).done()));
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_nfc_decode_bundle(RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> buffer(bundleRecord(bytesArg(buffer))));
    }

    /** Result: [i32 state][B nonce][B requestId][B merchant public key][B signature of the first three]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_nfc_result_bytes(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, UniffiRustCallStatus status) {
        return rb(status, () -> {
            In stateIn = new In(take(buffer1), "result state");
            int state = stateIn.i32();
            stateIn.end();
            byte[] signed = new Out().i32(state).bytes(bytesArg(buffer2)).bytes(bytesArg(buffer3)).done();
            Ed25519PrivateKeyParameters key = secretKey(bytesArg(buffer4));
            if (state < 1 || state > RESULT_STATES) {
                throw invalid("unknown result state " + state);
            }
            return bytesOut(new Out().raw(signed).bytes(key.generatePublicKey().getEncoded()).bytes(sign(key, signed)).done());
        });
    }

    // ── Objects ─────────────────────────────────────────────────────────────────

    private Pointer register(Object o) {
        long id = nextHandle.getAndIncrement();
        objects.put(id, o);
        return new Pointer(id);
    }

    private <T> T object(Pointer ptr, Class<T> type) {
        Object o = objects.get(Pointer.nativeValue(ptr));
        if (!type.isInstance(o)) {
            throw new IllegalStateException("no live " + type.getSimpleName() + " behind handle " + Pointer.nativeValue(ptr));
        }
        return type.cast(o);
    }

    private static byte[] apdu(int cla, int ins, int p1, int p2, byte[] data) {
        Out out = new Out().u8(cla).u8(ins).u8(p1).u8(p2);
        return data.length == 0 ? out.done() : out.u8(data.length).raw(data).done();
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >>> 8), (byte) sw};
    }

    /** The payer's card: SELECT, request chunks in (D0), wire chunks out (D1), result chunks in (D2). */
    private static final class Card {
        final int scheme;
        final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
        boolean linked;
        int phase = IDLE;
        int readerNonce;
        byte[] request;
        byte[] requestNonce;
        byte[] wire;
        byte[] paymentId;
        int wireOffset;
        boolean wireDelivered;
        boolean declined;
        byte[] result;

        Card(int scheme) {
            this.scheme = scheme;
        }

        synchronized byte[] process(byte[] apdu) {
            if (apdu.length < 4 || (apdu.length > 4 && apdu.length != 5 + (apdu[4] & 0xFF))) {
                return sw(SW_WRONG_LENGTH);
            }
            int ins = apdu[1] & 0xFF;
            boolean more = (apdu[3] & 1) != 0;
            byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, apdu.length) : new byte[0];
            if (ins == 0xA4) {
                if (scheme != 1 || !Arrays.equals(data, EVM_AID)) {
                    return sw(SW_NO_APP);
                }
                // A new link restarts any transfer that was cut; decisions stay.
                linked = true;
                incoming.reset();
                wireOffset = 0;
                phase = phase == IDLE ? LINKING : phase;
                return sw(SW_OK);
            }
            if (!linked) {
                return sw(SW_NOT_LINKED);
            }
            switch (ins) {
                case 0xD0:
                    incoming.write(data, 0, data.length);
                    return more ? sw(SW_OK) : takeRequest();
                case 0xD1:
                    return wireChunk();
                case 0xD2:
                    incoming.write(data, 0, data.length);
                    return more ? sw(SW_OK) : takeResult();
                default:
                    return sw(SW_NO_INS);
            }
        }

        private byte[] takeRequest() {
            byte[] message = incoming.toByteArray();
            incoming.reset();
            try {
                In in = new In(message, "request transfer");
                int nonce = in.i32();
                byte[] req = Arrays.copyOfRange(message, 4, message.length);
                In record = new In(requestRecord(req), "request");
                record.bytes();
                record.i64();
                if (request != null && !Arrays.equals(request, req)) {
                    return sw(SW_WRONG_DATA);
                }
                readerNonce = nonce;
                if (request == null) {
                    request = req;
                    requestNonce = record.bytes();
                    phase = AWAITING_APPROVAL;
                }
                return sw(SW_OK);
            } catch (Failure f) {
                return sw(SW_WRONG_DATA);
            }
        }

        private byte[] wireChunk() {
            if (declined) {
                return sw(SW_DECLINED);
            }
            if (wire == null) {
                return sw(SW_NOTHING_YET);
            }
            int end = Math.min(wireOffset + CHUNK, wire.length);
            boolean more = end < wire.length;
            byte[] chunk = new Out().u8(more ? 1 : 0).raw(Arrays.copyOfRange(wire, wireOffset, end)).raw(sw(SW_OK)).done();
            wireOffset = more ? end : 0;
            if (!more) {
                wireDelivered = true;
                phase = SETTLING;
            }
            return chunk;
        }

        /** Accepted only from the linked reader, signed, for this request's nonce and the update sent. */
        private byte[] takeResult() {
            byte[] message = incoming.toByteArray();
            incoming.reset();
            try {
                In in = new In(message, "result transfer");
                if (!wireDelivered || in.i32() != readerNonce) {
                    return sw(SW_WRONG_DATA);
                }
                byte[] bytes = Arrays.copyOfRange(message, 4, message.length);
                In r = new In(bytes, "result");
                int state = r.i32();
                byte[] nonce = r.bytes(), requestId = r.bytes();
                byte[] signed = Arrays.copyOf(bytes, bytes.length - r.b.remaining());
                byte[] key = r.bytes(), signature = r.bytes();
                r.end();
                if (state < 1 || state > RESULT_STATES || !Arrays.equals(nonce, requestNonce) || !Arrays.equals(requestId, paymentId)
                        || key.length != 32 || signature.length != 64 || !verify(key, signed, signature)) {
                    return sw(SW_WRONG_DATA);
                }
                result = bytes;
                phase = COMPLETE;
                return sw(SW_OK);
            } catch (Failure f) {
                return sw(SW_WRONG_DATA);
            }
        }
    }

    @Override
    public Pointer uniffi_dpay_ffi_fn_constructor_fficardsession_new(int value, UniffiRustCallStatus status) {
        return call(status, null, () -> register(new Card(value)));
    }

    /**
     * Hands back the same handle without adding a reference, so one free drops the object for
     * every holder, whereas UniFFI's generated clone raises an Arc count that each free lowers by
     * one.
     */
    @Override
    public Pointer uniffi_dpay_ffi_fn_clone_fficardsession(Pointer ptr, UniffiRustCallStatus status) {
        return call(status, null, () -> {
            object(ptr, Card.class);
            return ptr;
        });
    }

    @Override
    public void uniffi_dpay_ffi_fn_free_fficardsession(Pointer ptr, UniffiRustCallStatus status) {
        call(status, null, () -> objects.remove(Pointer.nativeValue(ptr)));
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_method_fficardsession_process(Pointer ptr, RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> bytesOut(object(ptr, Card.class).process(bytesArg(buffer))));
    }

    @Override
    public void uniffi_dpay_ffi_fn_method_fficardsession_provide_wire(Pointer ptr, RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        call(status, null, () -> {
            Card card = object(ptr, Card.class);
            byte[] bundle = bytesArg(buffer);
            synchronized (card) {
                if (card.request == null || card.declined) {
                    throw invalid(card.declined ? "payment already declined" : "no payment request to approve");
                }
                In record = new In(bundleRecord(bundle), "wire bundle");
                record.bytes();
                record.bytes();
                card.paymentId = record.bytes();
                card.wire = bundle;
            }
            return null;
        });
    }

    @Override
    public void uniffi_dpay_ffi_fn_method_fficardsession_decline(Pointer ptr, UniffiRustCallStatus status) {
        call(status, null, () -> {
            Card card = object(ptr, Card.class);
            synchronized (card) {
                if (card.request == null || card.wireDelivered) {
                    throw invalid(card.wireDelivered ? "payment already delivered" : "no payment request to decline");
                }
                card.declined = true;
                card.phase = PHASE_DECLINED;
            }
            return null;
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_method_fficardsession_request(Pointer ptr, UniffiRustCallStatus status) {
        return rb(status, () -> {
            Card card = object(ptr, Card.class);
            synchronized (card) {
                return new Out().optBytes(card.request).buf();
            }
        });
    }

    /** [u8 0] before the result, else [u8 1][i32 state][B result bytes][B wire]. */
    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_method_fficardsession_result(Pointer ptr, UniffiRustCallStatus status) {
        return rb(status, () -> {
            Card card = object(ptr, Card.class);
            synchronized (card) {
                return card.result == null ? new Out().u8(0).buf()
                        : new Out().u8(1).i32(new In(card.result, "result").i32()).bytes(card.result).bytes(card.wire).buf();
            }
        });
    }

    @Override
    public byte uniffi_dpay_ffi_fn_method_fficardsession_wire_delivered(Pointer ptr, UniffiRustCallStatus status) {
        return call(status, (byte) 0, () -> {
            Card card = object(ptr, Card.class);
            synchronized (card) {
                return (byte) (card.wireDelivered ? 1 : 0);
            }
        });
    }

    @Override
    public byte uniffi_dpay_ffi_fn_method_fficardsession_is_complete(Pointer ptr, UniffiRustCallStatus status) {
        return call(status, (byte) 0, () -> {
            Card card = object(ptr, Card.class);
            synchronized (card) {
                return (byte) (card.result != null ? 1 : 0);
            }
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_method_fficardsession_phase(Pointer ptr, UniffiRustCallStatus status) {
        return rb(status, () -> {
            Card card = object(ptr, Card.class);
            synchronized (card) {
                return new Out().i32(card.phase).buf();
            }
        });
    }

    /** The merchant's reader: links, sends the request, polls for the wire, sends the result. */
    private static final class Reader {
        static final int SEND_REQUEST = 0, FETCH_WIRE = 1, AWAIT_RESULT = 2, SEND_RESULT = 3, DONE = 4;
        static final int SENT_SELECT = 0, SENT_PUT = 1, SENT_GET = 2;
        final int nonce;
        final byte[] request;
        final ByteArrayOutputStream wireIn = new ByteArrayOutputStream();
        boolean linked;
        int stage = SEND_REQUEST;
        int phase = IDLE;
        int sent;
        byte[] outgoing;
        int offset;
        int chunkEnd;
        byte[] wire;

        Reader(byte[] request, int nonce) {
            requestRecord(request);
            this.request = request;
            this.nonce = nonce;
            this.outgoing = new Out().i32(nonce).raw(request).done();
        }

        synchronized byte[] nextCommand() {
            if (stage == DONE || stage == AWAIT_RESULT) {
                return null;
            }
            if (!linked) {
                sent = SENT_SELECT;
                return apdu(0x00, 0xA4, 0x04, 0x00, EVM_AID);
            }
            if (stage == FETCH_WIRE) {
                sent = SENT_GET;
                return apdu(0x80, 0xD1, 0, 0, new byte[0]);
            }
            chunkEnd = Math.min(offset + CHUNK, outgoing.length);
            sent = SENT_PUT;
            return apdu(0x80, stage == SEND_REQUEST ? 0xD0 : 0xD2, offset / CHUNK, chunkEnd < outgoing.length ? 1 : 0,
                    Arrays.copyOfRange(outgoing, offset, chunkEnd));
        }

        synchronized int handleResponse(byte[] resp) {
            if (resp.length < 2) {
                throw new Failure(NETWORK, null);
            }
            int sw = ((resp[resp.length - 2] & 0xFF) << 8) | (resp[resp.length - 1] & 0xFF);
            if (sw == SW_NOT_READY) {
                linked = false;
                return AWAITING_RETRY;
            }
            if (sent == SENT_GET && sw == SW_NOTHING_YET) {
                return WAITING_USER_APPROVAL;
            }
            if (sent == SENT_GET && sw == SW_DECLINED) {
                stage = DONE;
                phase = PHASE_DECLINED;
                return DECLINED;
            }
            if (sw != SW_OK) {
                throw invalid(String.format("card answered %04x", sw));
            }
            if (sent == SENT_SELECT) {
                linked = true;
                phase = phase == IDLE ? LINKING : phase;
                return PROCEED;
            }
            if (sent == SENT_GET) {
                if (resp.length < 3) {
                    throw invalid("empty wire chunk");
                }
                wireIn.write(resp, 1, resp.length - 3);
                if (resp[0] != 0) {
                    return PROCEED;
                }
                wire = wireIn.toByteArray();
                stage = AWAIT_RESULT;
                phase = SETTLING;
                return PAYMENT_RECEIVED;
            }
            offset = chunkEnd;
            if (offset < outgoing.length) {
                return PROCEED;
            }
            offset = 0;
            if (stage == SEND_RESULT) {
                stage = DONE;
                phase = COMPLETE;
                return CONFIRMED;
            }
            stage = FETCH_WIRE;
            phase = AWAITING_APPROVAL;
            return WAITING_USER_APPROVAL;
        }

        /** The link dropped: cut transfers restart after the next SELECT. */
        synchronized void resetLink() {
            linked = false;
            offset = 0;
            wireIn.reset();
        }

        synchronized void provideResult(byte[] result) {
            if (stage != AWAIT_RESULT) {
                throw invalid("no payment to confirm");
            }
            outgoing = new Out().i32(nonce).raw(result).done();
            offset = 0;
            stage = SEND_RESULT;
        }
    }

    @Override
    public Pointer uniffi_dpay_ffi_fn_constructor_ffireaderconductor_new(RustBuffer.ByValue buffer, int value, UniffiRustCallStatus status) {
        return call(status, null, () -> register(new Reader(bytesArg(buffer), value)));
    }

    /**
     * As with the card session, the same handle comes back with no reference added, so one free
     * ends the conductor for every holder.
     */
    @Override
    public Pointer uniffi_dpay_ffi_fn_clone_ffireaderconductor(Pointer ptr, UniffiRustCallStatus status) {
        return call(status, null, () -> {
            object(ptr, Reader.class);
            return ptr;
        });
    }

    @Override
    public void uniffi_dpay_ffi_fn_free_ffireaderconductor(Pointer ptr, UniffiRustCallStatus status) {
        call(status, null, () -> objects.remove(Pointer.nativeValue(ptr)));
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_method_ffireaderconductor_next_command(Pointer ptr, UniffiRustCallStatus status) {
        return rb(status, () -> new Out().optBytes(object(ptr, Reader.class).nextCommand()).buf());
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_method_ffireaderconductor_handle_response(Pointer ptr, RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        return rb(status, () -> new Out().i32(object(ptr, Reader.class).handleResponse(bytesArg(buffer))).buf());
    }

    @Override
    public void uniffi_dpay_ffi_fn_method_ffireaderconductor_provide_result(Pointer ptr, RustBuffer.ByValue buffer, UniffiRustCallStatus status) {
        call(status, null, () -> {
            object(ptr, Reader.class).provideResult(bytesArg(buffer));
            return null;
        });
    }

    @Override
    public void uniffi_dpay_ffi_fn_method_ffireaderconductor_reset_link(Pointer ptr, UniffiRustCallStatus status) {
        call(status, null, () -> {
            object(ptr, Reader.class).resetLink();
            return null;
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_method_ffireaderconductor_phase(Pointer ptr, UniffiRustCallStatus status) {
        return rb(status, () -> {
            Reader reader = object(ptr, Reader.class);
            synchronized (reader) {
                return new Out().i32(reader.phase).buf();
            }
        });
    }

    @Override
    public RustBuffer.ByValue uniffi_dpay_ffi_fn_method_ffireaderconductor_wire(Pointer ptr, UniffiRustCallStatus status) {
        return rb(status, () -> {
            Reader reader = object(ptr, Reader.class);
            synchronized (reader) {
                return new Out().optBytes(reader.wire).buf();
            }
        });
    }

    // ── Not called by the app: no behaviour here ────────────────────────────────

    private static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("not called by the app");
    }

    @Override public RustBuffer.ByValue ffi_dpay_ffi_rustbuffer_from_bytes(ForeignBytes.ByValue bytes, UniffiRustCallStatus status) { throw unused(); }
    @Override public RustBuffer.ByValue ffi_dpay_ffi_rustbuffer_reserve(RustBuffer.ByValue buffer, long additional, UniffiRustCallStatus status) { throw unused(); }
    @Override public RustBuffer.ByValue uniffi_dpay_ffi_fn_func_format_amount(long amount, byte decimals, UniffiRustCallStatus status) { throw unused(); }
    @Override public long uniffi_dpay_ffi_fn_func_parse_amount(RustBuffer.ByValue amount, byte decimals, UniffiRustCallStatus status) { throw unused(); }
    @Override public byte uniffi_dpay_ffi_fn_method_fficardsession_awaiting_decision(Pointer ptr, UniffiRustCallStatus status) { throw unused(); }
    @Override public int uniffi_dpay_ffi_fn_func_nfc_default_max_chunk(UniffiRustCallStatus status) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_f32(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_f64(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_i16(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_i32(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_i64(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_i8(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_pointer(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_rust_buffer(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_u16(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_u32(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_u64(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_u8(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_cancel_void(long h) { throw unused(); }
    @Override public float ffi_dpay_ffi_rust_future_complete_f32(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public double ffi_dpay_ffi_rust_future_complete_f64(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public short ffi_dpay_ffi_rust_future_complete_i16(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public int ffi_dpay_ffi_rust_future_complete_i32(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public long ffi_dpay_ffi_rust_future_complete_i64(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public byte ffi_dpay_ffi_rust_future_complete_i8(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public Pointer ffi_dpay_ffi_rust_future_complete_pointer(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public RustBuffer.ByValue ffi_dpay_ffi_rust_future_complete_rust_buffer(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public short ffi_dpay_ffi_rust_future_complete_u16(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public int ffi_dpay_ffi_rust_future_complete_u32(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public long ffi_dpay_ffi_rust_future_complete_u64(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public byte ffi_dpay_ffi_rust_future_complete_u8(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_complete_void(long h, UniffiRustCallStatus s) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_f32(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_f64(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_i16(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_i32(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_i64(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_i8(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_pointer(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_rust_buffer(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_u16(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_u32(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_u64(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_u8(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_free_void(long h) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_f32(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_f64(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_i16(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_i32(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_i64(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_i8(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_pointer(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_rust_buffer(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_u16(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_u32(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_u64(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_u8(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
    @Override public void ffi_dpay_ffi_rust_future_poll_void(long h, UniffiRustFutureContinuationCallback c, long d) { throw unused(); }
}
