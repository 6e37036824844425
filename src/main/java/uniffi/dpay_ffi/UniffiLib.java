/*
 * Declares the native entry points of the dpay_ffi library as a JNA interface; by default JNA
 * binds each method to the exported symbol with the same name. The groups are future control
 * (cancel, complete, free and poll, one set per result type), RustBuffer memory management,
 * lifecycles and methods for the card session and reader conductor objects, and plain functions
 * for requests, amounts, keys, ICP and NFC payloads. Data crosses as RustBuffer values, raw
 * Pointers or primitives. Most calls end with a UniffiRustCallStatus that native code fills in,
 * and the caller reads it before trusting the returned value.
 */
package uniffi.dpay_ffi;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import dpay.UniffiLibCompanion;

public interface UniffiLib extends Library {
    /**
     * Interface fields are implicitly static and final, so this single companion instance is
     * reachable as UniffiLib.Companion without any implementation of the interface.
     */
    public static final UniffiLibCompanion Companion = UniffiLibCompanion.INSTANCE;

    /**
     * Cancel asks the native future behind the handle to stop. The handle is only a long with no
     * type the Java side can check, so the suffix must match the result type the future was
     * created for. Cancel takes no status argument, so nothing is reported back to Java.
     */
    void ffi_dpay_ffi_rust_future_cancel_f32(long handle);

    void ffi_dpay_ffi_rust_future_cancel_f64(long handle);

    void ffi_dpay_ffi_rust_future_cancel_i16(long handle);

    void ffi_dpay_ffi_rust_future_cancel_i32(long handle);

    void ffi_dpay_ffi_rust_future_cancel_i64(long handle);

    void ffi_dpay_ffi_rust_future_cancel_i8(long handle);

    void ffi_dpay_ffi_rust_future_cancel_pointer(long handle);

    void ffi_dpay_ffi_rust_future_cancel_rust_buffer(long handle);

    void ffi_dpay_ffi_rust_future_cancel_u16(long handle);

    void ffi_dpay_ffi_rust_future_cancel_u32(long handle);

    void ffi_dpay_ffi_rust_future_cancel_u64(long handle);

    void ffi_dpay_ffi_rust_future_cancel_u8(long handle);

    void ffi_dpay_ffi_rust_future_cancel_void(long handle);

    /**
     * Complete reads the finished value of a future once polling has reported it ready, and writes
     * any error into status. Unsigned Rust widths share a Java type with the signed ones of the
     * same size.
     */
    float ffi_dpay_ffi_rust_future_complete_f32(long handle, UniffiRustCallStatus status);

    double ffi_dpay_ffi_rust_future_complete_f64(long handle, UniffiRustCallStatus status);

    short ffi_dpay_ffi_rust_future_complete_i16(long handle, UniffiRustCallStatus status);

    int ffi_dpay_ffi_rust_future_complete_i32(long handle, UniffiRustCallStatus status);

    long ffi_dpay_ffi_rust_future_complete_i64(long handle, UniffiRustCallStatus status);

    byte ffi_dpay_ffi_rust_future_complete_i8(long handle, UniffiRustCallStatus status);

    Pointer ffi_dpay_ffi_rust_future_complete_pointer(long handle, UniffiRustCallStatus status);

    /**
     * The rust_buffer variant returns the serialized result as a RustBuffer passed by value, and
     * decoding it is left to the caller's converters.
     */
    RustBuffer.ByValue ffi_dpay_ffi_rust_future_complete_rust_buffer(long handle, UniffiRustCallStatus status);

    /**
     * u16 maps to short, so 65535 arrives as -1; Short.toUnsignedInt turns it back into 65535
     * before it is used as a number. The u64 variant follows the same rule: 2^64 - 1 reads as -1L
     * and needs Long.toUnsignedString or similar.
     */
    short ffi_dpay_ffi_rust_future_complete_u16(long handle, UniffiRustCallStatus status);

    int ffi_dpay_ffi_rust_future_complete_u32(long handle, UniffiRustCallStatus status);

    long ffi_dpay_ffi_rust_future_complete_u64(long handle, UniffiRustCallStatus status);

    /**
     * u8 maps to byte, so 255 reads as -1 until it is widened with Byte.toUnsignedInt.
     */
    byte ffi_dpay_ffi_rust_future_complete_u8(long handle, UniffiRustCallStatus status);

    /**
     * The void variant returns no value; its only outcome is what it writes into status.
     */
    void ffi_dpay_ffi_rust_future_complete_void(long handle, UniffiRustCallStatus status);

    /**
     * Free releases the native future behind the handle. After that call the handle must not be
     * passed to poll, complete or cancel again.
     */
    void ffi_dpay_ffi_rust_future_free_f32(long handle);

    void ffi_dpay_ffi_rust_future_free_f64(long handle);

    void ffi_dpay_ffi_rust_future_free_i16(long handle);

    void ffi_dpay_ffi_rust_future_free_i32(long handle);

    void ffi_dpay_ffi_rust_future_free_i64(long handle);

    void ffi_dpay_ffi_rust_future_free_i8(long handle);

    void ffi_dpay_ffi_rust_future_free_pointer(long handle);

    void ffi_dpay_ffi_rust_future_free_rust_buffer(long handle);

    void ffi_dpay_ffi_rust_future_free_u16(long handle);

    void ffi_dpay_ffi_rust_future_free_u32(long handle);

    void ffi_dpay_ffi_rust_future_free_u64(long handle);

    void ffi_dpay_ffi_rust_future_free_u8(long handle);

    void ffi_dpay_ffi_rust_future_free_void(long handle);

    /**
     * Poll does not block. It asks the future to make progress and has native code invoke callback
     * with callbackData and a poll-result byte; the caller then polls again or calls the matching
     * complete. JNA can release a callback once it is garbage collected, so the callback object
     * must stay strongly reachable from Java while native code may still call it.
     */
    void ffi_dpay_ffi_rust_future_poll_f32(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_f64(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_i16(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_i32(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_i64(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_i8(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_pointer(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_rust_buffer(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_u16(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_u32(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_u64(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_u8(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_dpay_ffi_rust_future_poll_void(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    /**
     * Allocates a RustBuffer with room for size bytes on the Rust side, and reports the outcome
     * through status.
     */
    RustBuffer.ByValue ffi_dpay_ffi_rustbuffer_alloc(long size, UniffiRustCallStatus status);

    /**
     * The struct is passed by value, so after this call the Java copy still holds the old pointer.
     * That copy must not be read or freed again.
     */
    void ffi_dpay_ffi_rustbuffer_free(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    /**
     * Builds a RustBuffer from bytes described by a ForeignBytes struct, which is how Java-held
     * data enters Rust-owned memory.
     */
    RustBuffer.ByValue ffi_dpay_ffi_rustbuffer_from_bytes(ForeignBytes.ByValue bytes, UniffiRustCallStatus status);

    /**
     * Grows a buffer so that at least additional more bytes fit. The returned buffer replaces the
     * one passed in, whose old pointer may no longer be valid.
     */
    RustBuffer.ByValue ffi_dpay_ffi_rustbuffer_reserve(RustBuffer.ByValue buffer, long additional, UniffiRustCallStatus status);

    /**
     * Clone returns another pointer to the same native object for a separate owner. A pointer from
     * clone is released by its own call to the matching free function, the same as one from a
     * constructor.
     */
    Pointer uniffi_dpay_ffi_fn_clone_fficardsession(Pointer ptr, UniffiRustCallStatus status);

    Pointer uniffi_dpay_ffi_fn_clone_ffireaderconductor(Pointer ptr, UniffiRustCallStatus status);

    /**
     * Builds a card session from a single int and returns an opaque Pointer, which every
     * fficardsession method below takes as its first argument.
     */
    Pointer uniffi_dpay_ffi_fn_constructor_fficardsession_new(int value, UniffiRustCallStatus status);

    /**
     * Builds a reader conductor from a serialized buffer plus an int; the returned Pointer is the
     * receiver for the ffireaderconductor methods.
     */
    Pointer uniffi_dpay_ffi_fn_constructor_ffireaderconductor_new(RustBuffer.ByValue buffer, int value, UniffiRustCallStatus status);

    /**
     * The Java side cannot detect a stale Pointer, so each pointer must reach free exactly once,
     * after its last method call.
     */
    void uniffi_dpay_ffi_fn_free_fficardsession(Pointer ptr, UniffiRustCallStatus status);

    void uniffi_dpay_ffi_fn_free_ffireaderconductor(Pointer ptr, UniffiRustCallStatus status);

    /**
     * The plain functions take serialized inputs as RustBuffers and return a serialized result,
     * with any failure written into status.
     */
    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_decode_request(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    /**
     * encode_request and nfc_request_bytes take the same arguments: buffer, long, buffer, long,
     * int, buffer, buffer. Arguments are matched only by position. If the long parameters carry
     * unsigned 64-bit values, they follow the wraparound rule above.
     */
    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_encode_request(RustBuffer.ByValue buffer1, long value1, RustBuffer.ByValue buffer2, long value2, int value3, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, UniffiRustCallStatus status);

    /**
     * format_amount takes the amount as a long and the decimals as a byte and returns its result
     * in a buffer. parse_amount takes the same decimals byte but returns a long.
     */
    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_format_amount(long amount, byte decimals, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_generate_keypair(UniffiRustCallStatus status);

    /**
     * icp_approve_arg takes eight buffers. They all share one Java type, so swapping two of them
     * still compiles, and the order must follow the native signature.
     */
    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_approve_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, RustBuffer.ByValue buffer5, RustBuffer.ByValue buffer6, RustBuffer.ByValue buffer7, RustBuffer.ByValue buffer8, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_balance_of_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_eip1559_price(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_int(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_minter_ok(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_query(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    /**
     * icp_decode_read_state is the only ICP decoder that needs two input buffers rather than one.
     */
    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_read_state(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_text(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_decode_transfer_result(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_eip1559_price_arg(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_envelope_request_id(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_ingress_expiry(RustBuffer.ByValue buffer, long value, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_minter_account_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_principal_from_pubkey(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_retrieve_btc_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_self_principal(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_sign_query(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, RustBuffer.ByValue buffer5, UniffiRustCallStatus status);

    /**
     * icp_sign_read_state is the only signing call with a byte flag, placed between its second and
     * third buffers. icp_sign_query and icp_sign_update each take five buffers.
     */
    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_sign_read_state(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, byte flag, RustBuffer.ByValue buffer3, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_sign_update(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, RustBuffer.ByValue buffer5, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_transfer_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, RustBuffer.ByValue buffer5, RustBuffer.ByValue buffer6, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_withdraw_erc20_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, RustBuffer.ByValue buffer5, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_icp_withdraw_eth_arg(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_keypair_from_secret(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_nfc_bundle_bytes(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_nfc_decode_bundle(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_nfc_decode_request(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    /**
     * nfc_default_max_chunk takes no input and returns a plain int instead of a buffer, so the
     * value needs no decoding step.
     */
    int uniffi_dpay_ffi_fn_func_nfc_default_max_chunk(UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_nfc_request_bytes(RustBuffer.ByValue buffer1, long value1, RustBuffer.ByValue buffer2, long value2, int value3, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, UniffiRustCallStatus status);

    /**
     * nfc_result_bytes takes four buffers and nfc_bundle_bytes takes two. nfc_decode_bundle and
     * nfc_decode_request each read a single buffer.
     */
    RustBuffer.ByValue uniffi_dpay_ffi_fn_func_nfc_result_bytes(RustBuffer.ByValue buffer1, RustBuffer.ByValue buffer2, RustBuffer.ByValue buffer3, RustBuffer.ByValue buffer4, UniffiRustCallStatus status);

    /**
     * parse_amount returns a bare long, so when status reports an error the returned number
     * carries no meaning and must be ignored.
     */
    long uniffi_dpay_ffi_fn_func_parse_amount(RustBuffer.ByValue amount, byte decimals, UniffiRustCallStatus status);

    /**
     * awaiting_decision, is_complete and wire_delivered return a byte rather than a Java boolean,
     * so callers convert it themselves. These three take no input beyond the session pointer.
     */
    byte uniffi_dpay_ffi_fn_method_fficardsession_awaiting_decision(Pointer ptr, UniffiRustCallStatus status);

    void uniffi_dpay_ffi_fn_method_fficardsession_decline(Pointer ptr, UniffiRustCallStatus status);

    byte uniffi_dpay_ffi_fn_method_fficardsession_is_complete(Pointer ptr, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_method_fficardsession_phase(Pointer ptr, UniffiRustCallStatus status);

    /**
     * process passes one serialized buffer into the session and returns a buffer. provide_wire and
     * decline return nothing, so status is their only visible outcome.
     */
    RustBuffer.ByValue uniffi_dpay_ffi_fn_method_fficardsession_process(Pointer ptr, RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    void uniffi_dpay_ffi_fn_method_fficardsession_provide_wire(Pointer ptr, RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_method_fficardsession_request(Pointer ptr, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_method_fficardsession_result(Pointer ptr, UniffiRustCallStatus status);

    byte uniffi_dpay_ffi_fn_method_fficardsession_wire_delivered(Pointer ptr, UniffiRustCallStatus status);

    /**
     * handle_response passes a serialized buffer into the conductor and returns a buffer.
     * next_command, phase and wire take only the pointer and return data, while provide_result and
     * reset_link return nothing.
     */
    RustBuffer.ByValue uniffi_dpay_ffi_fn_method_ffireaderconductor_handle_response(Pointer ptr, RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_method_ffireaderconductor_next_command(Pointer ptr, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_method_ffireaderconductor_phase(Pointer ptr, UniffiRustCallStatus status);

    void uniffi_dpay_ffi_fn_method_ffireaderconductor_provide_result(Pointer ptr, RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    void uniffi_dpay_ffi_fn_method_ffireaderconductor_reset_link(Pointer ptr, UniffiRustCallStatus status);

    RustBuffer.ByValue uniffi_dpay_ffi_fn_method_ffireaderconductor_wire(Pointer ptr, UniffiRustCallStatus status);
}
