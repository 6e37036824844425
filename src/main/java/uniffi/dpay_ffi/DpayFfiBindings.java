/*
 * Wraps calls into a native library obtained from UniffiLoader.getLib(), one static method per
 * native function. Each method follows the same sequence: it turns its Java arguments into
 * RustBuffer values or passes primitives directly, calls the native function with a fresh
 * UniffiRustCallStatus, hands that status to checkCallStatus, and only then lifts the returned
 * RustBuffer into a Java value. checkCallStatus is the single place where native failures become
 * Java exceptions: error statuses go through WalletException.LIFTER, and panics become
 * UniffiInternalException. The check has to come before the lift, so a failed call throws instead
 * of having its result decoded.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.IcpSignedUpdate;
import app.wallet.bindings.IcpStateRead;
import bindings.NfcBundle;
import app.wallet.bindings.PaymentRequestData;
import app.wallet.bindings.ReaderState;
import app.wallet.bindings.UniffiLoader;
import app.wallet.bindings.WalletException;
import errors.UniffiInternalException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.List;
import kotlin.text.Charsets;

/**
 * Has only static members and, being abstract, cannot be instantiated directly.
 */
public abstract class DpayFfiBindings {
    /**
     * Returns the value of the system property when it is set, for example "mylib" when the JVM
     * runs with -Duniffi.component.dpay_ffi.libraryOverride=mylib, and "dpay_ffi" otherwise. The
     * lookup synchronizes on the class object, so it serializes with any other code that locks
     * DpayFfiBindings.class.
     */
    public static final String libraryName() {
        Class<DpayFfiBindings> cls = DpayFfiBindings.class;
        synchronized (cls) {
            String override = System.getProperty("uniffi.component.dpay_ffi.libraryOverride");
            if (override != null) {
                return override;
            } else {
                return "dpay_ffi";
            }
        }
    }

    /**
     * A successful status returns normally. An error status is decoded by errorHandler from
     * error_buf and thrown. A panic status becomes UniffiInternalException, carrying the panic
     * text when one is present. Any other status also becomes UniffiInternalException. Because
     * panics are not WalletException, callers that catch only WalletException will not see them.
     */
    public static final void checkCallStatus(CallStatusErrorHandler errorHandler, UniffiRustCallStatus status) {
        if (!status.isSuccess()) {
            String message;
            if (status.isError()) {
                // sneakyThrow never returns normally. Writing "throw" in front of it lets the
                // compiler treat this branch as ending, while the lifted exception escapes without
                // a checked throws clause.
                throw sneakyThrow((Throwable) errorHandler.lift(status.error_buf));
            } else if (status.isPanic()) {
                // A panic with an empty error buffer has nothing to decode, so the generic text
                // "Rust panic" is used instead.
                if (status.error_buf.len > 0) {
                    // The panic message is a UTF-8 string owned by Rust; free it once read.
                    RustBuffer.ByValue errorBuf = status.error_buf;
                    try {
                        // The buffer length is narrowed to int to size the Java array that the
                        // bytes are copied into.
                        byte[] bytes = new byte[(int) errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, Charsets.UTF_8);
                    } finally {
                        // Freeing in finally releases the native buffer even when allocating or
                        // copying the bytes throws, and it happens before the exception below is
                        // raised.
                        RustBufferCompanion.free(errorBuf);
                    }
                } else {
                    message = "Rust panic";
                }
                throw new UniffiInternalException(message, 4);
            } else {
                // Reached when the status is neither success, error nor panic.
                throw new UniffiInternalException("Unknown rust call status: " + status + ".code", 4);
            }
        }
    }

    /**
     * address and amount are lowered as required strings, and fromSubaccountHex goes through
     * OptionalStringConverter. Native errors come back as WalletException. A
     * CharacterCodingException can arise while a string is encoded to UTF-8.
     */
    public static final byte[] encodeRetrieveBtc(String address, String amount, String fromSubaccountHex) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        // The lowered arguments must appear in the same order as the native function's parameters,
        // with the status last. Reordering them would hand one value into another parameter's slot
        // without any Java-side error.
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_retrieve_btc_arg(RustStringConverter.INSTANCE.lowerString(address), RustStringConverter.INSTANCE.lowerString(amount), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, fromSubaccountHex), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * amount, ckerc20Ledger and recipient are lowered as required strings. The two subaccount
     * strings go through OptionalStringConverter. The result is lifted into a byte array.
     */
    public static final byte[] encodeWithdrawErc20(String amount, String ckerc20Ledger, String recipient, String fromCkethSubaccountHex, String fromCkerc20SubaccountHex) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_withdraw_erc20_arg(RustStringConverter.INSTANCE.lowerString(amount), RustStringConverter.INSTANCE.lowerString(ckerc20Ledger), RustStringConverter.INSTANCE.lowerString(recipient), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, fromCkethSubaccountHex), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, fromCkerc20SubaccountHex), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * Follows the same lowering as encodeRetrieveBtc: two required strings, then an optional
     * subaccount string.
     */
    public static final byte[] encodeWithdrawEth(String recipient, String amount, String fromSubaccountHex) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_withdraw_eth_arg(RustStringConverter.INSTANCE.lowerString(recipient), RustStringConverter.INSTANCE.lowerString(amount), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, fromSubaccountHex), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * Only toOwner and amount use RustStringConverter. The two subaccounts, fee and memoHex go
     * through OptionalStringConverter, in the same order as the Java parameters.
     */
    public static final byte[] encodeIcpTransfer(String toOwner, String toSubaccountHex, String fromSubaccountHex, String amount, String fee, String memoHex) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_transfer_arg(RustStringConverter.INSTANCE.lowerString(toOwner), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, toSubaccountHex), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, fromSubaccountHex), RustStringConverter.INSTANCE.lowerString(amount), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, fee), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, memoHex), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * owner is lowered inline rather than through RustStringConverter, while subaccountHex uses
     * OptionalStringConverter as elsewhere.
     */
    public static final byte[] encodeIcpBalanceOf(String owner, String subaccountHex) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        // A new encoder is created on each call, because a CharsetEncoder holds coding state and
        // must not be shared between concurrent threads.
        CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer encoded = encoder.encode(CharBuffer.wrap(owner));
        // limit() is the number of encoded bytes, not characters. For example, "aé" is 2 chars but
        // 3 UTF-8 bytes, so a 3-byte RustBuffer is allocated.
        RustBuffer.ByValue ownerBuffer = RustBufferCompanion.alloc(encoded.limit());
        ByteBuffer target = ownerBuffer.asByteBuffer();
        // Copies the encoded bytes into the freshly allocated native buffer through its ByteBuffer
        // view.
        target.put(encoded);
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_balance_of_arg(ownerBuffer, FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, subaccountHex), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * The single ledger string is lowered inline as UTF-8 using the same encode, allocate and copy
     * steps as encodeIcpBalanceOf.
     */
    public static final byte[] encodeIcpEip1559Price(String ckerc20Ledger) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer encoded = encoder.encode(CharBuffer.wrap(ckerc20Ledger));
        RustBuffer.ByValue ledgerBuffer = RustBufferCompanion.alloc(encoded.limit());
        ByteBuffer target = ledgerBuffer.asByteBuffer();
        target.put(encoded);
        // The native function takes only the ledger buffer and the status.
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_eip1559_price_arg(ledgerBuffer, status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * Has the same shape as encodeIcpBalanceOf: owner is lowered inline and subaccountHex goes
     * through OptionalStringConverter. Only the native function called differs.
     */
    public static final byte[] encodeIcpMinterAccount(String owner, String subaccountHex) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer encoded = encoder.encode(CharBuffer.wrap(owner));
        RustBuffer.ByValue ownerBuffer = RustBufferCompanion.alloc(encoded.limit());
        ByteBuffer target = ownerBuffer.asByteBuffer();
        target.put(encoded);
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_minter_account_arg(ownerBuffer, FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, subaccountHex), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * spenderOwner is the only required argument and is lowered inline. The other seven strings
     * are each lowered through OptionalStringConverter.
     */
    public static final byte[] encodeIcpApprove(String spenderOwner, String spenderSubaccountHex, String fromSubaccountHex, String amount, String expectedAllowance, String expiresAtNs, String memoHex, String fee) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer encoded = encoder.encode(CharBuffer.wrap(spenderOwner));
        RustBuffer.ByValue spenderOwnerBuffer = RustBufferCompanion.alloc(encoded.limit());
        ByteBuffer target = spenderOwnerBuffer.asByteBuffer();
        target.put(encoded);
        // The optional arguments are passed in the same order as the Java parameters, from
        // spenderSubaccountHex through fee.
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_approve_arg(spenderOwnerBuffer, FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, spenderSubaccountHex), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, fromSubaccountHex), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, amount), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, expectedAllowance), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, expiresAtNs), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, memoHex), FfiConverterHelper.lowerIntoBuffer(OptionalStringConverter.INSTANCE, fee), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * Both byte arrays are lowered with ByteArrayConverter, and the native result is lifted back
     * into a byte array.
     */
    public static final byte[] nfcBundleBytes(byte[] update, byte[] readState) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_nfc_bundle_bytes(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, update), FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, readState), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * The merchant's outcome for a payment, signed with its secret, as the bytes the reader hands
     * to the card.
     */
    public static final byte[] nfcResultBytes(ReaderState state, byte[] nonce, byte[] requestId, byte[] merchantSecret) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        // The reader state is lowered through StateConverter. The nonce, request id and merchant
        // secret are each lowered as byte arrays in that order.
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_nfc_result_bytes(FfiConverterHelper.lowerIntoBuffer(StateConverter.INSTANCE, state), FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, nonce), FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, requestId), FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, merchantSecret), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * The request bytes are lifted through PaymentRequestDataConverter into PaymentRequestData; a decode
     * failure on the native side arrives as a WalletException through the status.
     */
    public static final PaymentRequestData nfcDecodeRequest(byte[] bytes) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // The library is fetched inline here rather than kept in a local variable. The call is
        // otherwise the same as in the other methods.
        RustBuffer.ByValue result = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_nfc_decode_request(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, bytes), status);
        checkCallStatus(errorHandler, status);
        return (PaymentRequestData) FfiConverterHelper.lift(PaymentRequestDataConverter.INSTANCE, result);
    }

    /**
     * Returns the encoded request as bytes; encodeRequest takes the same arguments but calls
     * a different native function and returns a string.
     */
    public static final byte[] nfcRequestBytes(byte[] to, long amount, byte[] nonce, long timestamp, int currency, String toName, String memo) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        // amount and timestamp pass as raw longs and currency as a raw int, with no buffer. The
        // byte arrays and the two strings are lowered into RustBuffers.
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_nfc_request_bytes(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, to), amount, FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, nonce), timestamp, currency, RustStringConverter.INSTANCE.lowerString(toName), RustStringConverter.INSTANCE.lowerString(memo), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * Takes the same arguments in the same order as nfcRequestBytes, but the result buffer is
     * lifted with RustStringConverter.liftString into a String.
     */
    public static final String encodeRequest(byte[] to, long amount, byte[] nonce, long timestamp, int currency, String toName, String memo) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_encode_request(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, to), amount, FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, nonce), timestamp, currency, RustStringConverter.INSTANCE.lowerString(toName), RustStringConverter.INSTANCE.lowerString(memo), status);
        checkCallStatus(errorHandler, status);
        return RustStringConverter.liftString(result);
    }

    /**
     * request is lowered inline as UTF-8 with malformed input reported. The result goes through
     * the same PaymentRequestDataConverter as nfcDecodeRequest, so both return PaymentRequestData.
     */
    public static final PaymentRequestData decodeRequest(String request) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer encoded = encoder.encode(CharBuffer.wrap(request));
        RustBuffer.ByValue requestBuffer = RustBufferCompanion.alloc(encoded.limit());
        ByteBuffer target = requestBuffer.asByteBuffer();
        target.put(encoded);
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_decode_request(requestBuffer, status);
        checkCallStatus(errorHandler, status);
        return (PaymentRequestData) FfiConverterHelper.lift(PaymentRequestDataConverter.INSTANCE, result);
    }

    /**
     * The result is lifted with ByteArrayTripleConverter and then cast to NfcBundle, so that
     * converter has to produce an NfcBundle for the cast to succeed.
     */
    public static final NfcBundle nfcDecodeBundle(byte[] bytes) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        RustBuffer.ByValue result = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_nfc_decode_bundle(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, bytes), status);
        checkCallStatus(errorHandler, status);
        return (NfcBundle) FfiConverterHelper.lift(ByteArrayTripleConverter.INSTANCE, result);
    }

    /**
     * Instead of lifting through a converter, the result buffer is read directly as UTF-8 text and
     * then freed.
     */
    public static final String principalFromPubkey(byte[] pubkey) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        RustBuffer.ByValue result = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_icp_principal_from_pubkey(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, pubkey), status);
        checkCallStatus(errorHandler, status);
        try {
            // The bytes are copied into a Java array before the free in finally, so the returned
            // String does not depend on native memory.
            byte[] bytes = new byte[(int) result.len];
            ByteBuffer buffer = result.asByteBuffer();
            buffer.get(bytes);
            return new String(bytes, Charsets.UTF_8);
        } finally {
            RustBufferCompanion.free(result);
        }
    }

    /**
     * secret and arg are lowered as byte arrays, while canister, method and ingressExpiryNs are
     * lowered as strings. The result is lifted with BytePairConverter and cast to IcpSignedUpdate.
     */
    public static final IcpSignedUpdate signUpdate(byte[] secret, String canister, String method, byte[] arg, String ingressExpiryNs) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_sign_update(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, secret), RustStringConverter.INSTANCE.lowerString(canister), RustStringConverter.INSTANCE.lowerString(method), FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, arg), RustStringConverter.INSTANCE.lowerString(ingressExpiryNs), status);
        checkCallStatus(errorHandler, status);
        return (IcpSignedUpdate) FfiConverterHelper.lift(BytePairConverter.INSTANCE, result);
    }

    /**
     * Lowers a list of byte arrays through ByteArrayListConverter and passes readSubnet as a
     * single byte. The signed result is lifted back into a byte array.
     */
    public static final byte[] signReadState(byte[] secret, List<byte[]> requestIds, boolean readSubnet, String ingressExpiryNs) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        // These two buffers are created before the ingress expiry is encoded, so the encoding step
        // below runs with them already allocated.
        RustBuffer.ByValue secretBuffer = FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, secret);
        RustBuffer.ByValue requestIdsBuffer = FfiConverterHelper.lowerIntoBuffer(ByteArrayListConverter.INSTANCE, requestIds);
        CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        // Malformed input in ingressExpiryNs is reported as CharacterCodingException instead of being
        // replaced.
        ByteBuffer encoded = encoder.encode(CharBuffer.wrap(ingressExpiryNs));
        RustBuffer.ByValue ingressExpiryBuffer = RustBufferCompanion.alloc(encoded.limit());
        ByteBuffer target = ingressExpiryBuffer.asByteBuffer();
        target.put(encoded);
        // The boolean crosses as a byte, with true as 1 and false as 0.
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_sign_read_state(secretBuffer, requestIdsBuffer, readSubnet ? (byte) 1 : (byte) 0, ingressExpiryBuffer, status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * Takes the same arguments and uses the same lowering as signUpdate, but calls the query
     * function and lifts a plain byte array.
     */
    public static final byte[] signQuery(byte[] secret, String canister, String method, byte[] arg, String ingressExpiryNs) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLoader.getLib();
        RustBuffer.ByValue result = lib.uniffi_dpay_ffi_fn_func_icp_sign_query(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, secret), RustStringConverter.INSTANCE.lowerString(canister), RustStringConverter.INSTANCE.lowerString(method), FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, arg), RustStringConverter.INSTANCE.lowerString(ingressExpiryNs), status);
        checkCallStatus(errorHandler, status);
        return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, result);
    }

    /**
     * requestIds is lowered with the same ByteArrayListConverter used by signReadState. The result
     * is lifted with IcpStateReadConverter.
     */
    public static final IcpStateRead decodeIcpReadState(byte[] body, List<byte[]> requestIds) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        RustBuffer.ByValue result = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_icp_decode_read_state(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, body), FfiConverterHelper.lowerIntoBuffer(ByteArrayListConverter.INSTANCE, requestIds), status);
        checkCallStatus(errorHandler, status);
        return (IcpStateRead) FfiConverterHelper.lift(IcpStateReadConverter.INSTANCE, result);
    }

    /**
     * Like principalFromPubkey, this reads the returned buffer as UTF-8 text and frees it in
     * finally.
     */
    public static final String decodeIcpInt(byte[] arg) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        RustBuffer.ByValue result = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_icp_decode_int(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, arg), status);
        checkCallStatus(errorHandler, status);
        try {
            byte[] bytes = new byte[(int) result.len];
            ByteBuffer buffer = result.asByteBuffer();
            buffer.get(bytes);
            return new String(bytes, Charsets.UTF_8);
        } finally {
            RustBufferCompanion.free(result);
        }
    }

    /**
     * Uses the same copy, decode and free sequence as decodeIcpInt, but calls the text-decoding
     * native function.
     */
    public static final String decodeIcpText(byte[] arg) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        RustBuffer.ByValue result = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_icp_decode_text(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, arg), status);
        checkCallStatus(errorHandler, status);
        try {
            byte[] bytes = new byte[(int) result.len];
            ByteBuffer buffer = result.asByteBuffer();
            buffer.get(bytes);
            return new String(bytes, Charsets.UTF_8);
        } finally {
            RustBufferCompanion.free(result);
        }
    }

    /**
     * secret is lowered as a byte array, and the returned buffer is decoded as UTF-8 and freed in
     * finally.
     */
    public static final String selfPrincipal(byte[] secret) throws CharacterCodingException {
        RustBufferErrorLifter errorHandler = WalletException.LIFTER;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        RustBuffer.ByValue result = UniffiLoader.getLib().uniffi_dpay_ffi_fn_func_icp_self_principal(FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, secret), status);
        checkCallStatus(errorHandler, status);
        try {
            byte[] bytes = new byte[(int) result.len];
            ByteBuffer buffer = result.asByteBuffer();
            buffer.get(bytes);
            return new String(bytes, Charsets.UTF_8);
        } finally {
            RustBufferCompanion.free(result);
        }
    }

    // Throws any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged. At the call site T is inferred as RuntimeException, so the compiler does not
        // require a checked throws clause.
        throw (T) thrown;
    }
}
