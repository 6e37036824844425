/*
 * Wraps one native card session created for a scheme wire id and exposes its operations: feeding
 * bytes in (process, provideWire), reading output (request, result, phase), querying flags
 * (awaitingDecision, wireDelivered, isComplete) and decline. Every operation follows one pattern:
 * take a reference on refCount, clone the native handle, call the library function with a fresh
 * UniffiRustCallStatus and check that status, then release the reference, running the cleaner if
 * the count reached zero. Buffer results are lifted through the converters after the reference is
 * released. close gives up the object's own reference, so the cleaner runs only after close and
 * once no call is still in progress.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.CleanerHandle;
import app.wallet.bindings.CleanerFactory;
import app.wallet.bindings.ConductorPhase;
import app.wallet.bindings.FreeHandleTask;
import app.wallet.bindings.SessionResult;
import app.wallet.bindings.UniffiLoader;
import app.wallet.bindings.WalletException;
import kotlin.jvm.internal.Intrinsics;
import com.sun.jna.Pointer;

import java.nio.charset.CharacterCodingException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class FfiCardSession implements AutoCloseable {

    /**
     * Pointer from the native constructor. Session calls never receive it directly: each one
     * passes a clone from cloneHandle, and the cleaner's FreeHandleTask is built from it.
     */
    public final Pointer handle;
    /**
     * Result of registering this object with the cleaner registry. Its clean method is invoked by
     * close or by a method's finally block, whichever drops refCount to zero.
     */
    public final CleanerHandle cleaner;

    // Defines `closed` and `refCount` to ensure proper `close` handling.
    public final AtomicBoolean closed = new AtomicBoolean(false);
    /**
     * Starts at 1, the reference held by the object itself. Each call adds 1 for its duration, and
     * close removes the initial 1: idle it is 1, during one call 2, and after close with no call
     * running 0. Zero is final, because every method throws on seeing it instead of incrementing.
     */
    public final AtomicLong refCount = new AtomicLong(1);

    public FfiCardSession(int schemeWireId) {
        super();
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib.Companion.getClass();
        // Native constructor; its status is checked on the next line, before the pointer is
        // null-checked, stored or registered.
        Pointer pointer = UniffiLoader.getLib().uniffi_dpay_ffi_fn_constructor_fficardsession_new(schemeWireId, status);
        DpayFfiBindings.checkCallStatus(CallStatusHandler.INSTANCE, status);
        Intrinsics.checkNotNullParameter(pointer, "pointer");
        this.handle = pointer;
        // Registration comes last, after `handle` is set, and pairs this object with a
        // FreeHandleTask for the new pointer.
        this.cleaner = ((CleanerFactory) UniffiLoader.cleanerRegistry.getValue()).register(this, new FreeHandleTask(this.handle, 0));
    }

    // Asks the Rust side to clone the object behind the `Pointer`.
    public final Pointer cloneHandle() {
        // Each session method calls this only after its compareAndSet has taken a reference, so
        // the count is above zero and the cleaner cannot have run while the clone is made.
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib.Companion.getClass();
        UniffiLib lib = UniffiLoader.getLib();
        Pointer pointer = this.handle;
        Intrinsics.checkNotNull(pointer);
        Pointer pointer2 = lib.uniffi_dpay_ffi_fn_clone_fficardsession(pointer, status);
        DpayFfiBindings.checkCallStatus(CallStatusHandler.INSTANCE, status);
        return pointer2;
    }

    /**
     * The compareAndSet on `closed` lets only the first close drop the object's own reference, so
     * calling close twice never decrements twice. If a call is running, the count goes from 2 to 1
     * here, and that call's finally block runs the cleaner when it finishes. synchronized
     * serialises concurrent close calls.
     */
    @Override
    public final synchronized void close() {
        if (closed.compareAndSet(false, true) && refCount.decrementAndGet() == 0L) {
            cleaner.clean();
        }
    }

    /**
     * Sends `bytes` to the native session and returns the bytes it produces. The argument is
     * lowered into a new RustBuffer in ByteArrayConverter's layout, and the returned buffer is
     * read with that same layout and must contain nothing else.
     */
    public final byte[] process(byte[] bytes) throws CharacterCodingException {
        CleanerHandle cleanerHandle = cleaner;
        while (true) {
            AtomicLong atomicLong = refCount;
            // Snapshot of the count. The compareAndSet below succeeds only if no other thread
            // changed the count since; otherwise the loop continues and re-reads it. Every method
            // here uses the same retry.
            long j = atomicLong.get();
            RustBuffer.ByValue buffer;

            // Zero means close has run and the last reference is gone, so the cleaner has already
            // been invoked and the handle must not be cloned.
            if (j != 0L) {
                // Guards the j + 1 below: at Long.MAX_VALUE the increment would wrap to a negative
                // count.
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" call counter would overflow"));
                }

                if (atomicLong.compareAndSet(j, j + 1)) {
                    try {
                        Pointer cloneHandle = cloneHandle();
                        CallStatusHandler callStatusHandler = CallStatusHandler.INSTANCE;
                        UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
                        UniffiLib.Companion.getClass();
                        buffer = UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_fficardsession_process(cloneHandle, FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, bytes), callStatus);
                        DpayFfiBindings.checkCallStatus(callStatusHandler, callStatus);
                    } finally {
                        // Runs even when the native call or the status check throws, so the
                        // reference taken above is always given back. If close ran during the
                        // call, this decrement reaches zero and cleans.
                        if (atomicLong.decrementAndGet() == 0L) {
                            cleanerHandle.clean();
                        }
                    }
                } else {
                    continue;
                }
            } else {
                throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" object has already been destroyed"));
            }

            // Done after the reference is released because it only reads the returned RustBuffer,
            // which liftFromBuffer frees after decoding it.
            return (byte[]) FfiConverterHelper.lift(ByteArrayConverter.INSTANCE, buffer);
        }
    }

    /**
     * Errors from this call go through WalletException.LIFTER, unlike the query methods,
     * which use CallStatusHandler.
     */
    public final void provideWire(byte[] bytes) throws CharacterCodingException, WalletException {
        CleanerHandle cleanerHandle = cleaner;
        // Null is rejected before a reference is taken, so nothing has to be undone.
        Intrinsics.checkNotNullParameter(bytes, "wire");
        while (true) {
            AtomicLong atomicLong = refCount;
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" call counter would overflow"));
                }

                // There is no else branch here: a failed compareAndSet falls to the end of the
                // loop body and the loop retries with a fresh count, the same outcome as the
                // continue in process.
                if (atomicLong.compareAndSet(j, j + 1)) {
                    try {
                        Pointer cloneHandle = cloneHandle();
                        CallStatusErrorHandler errorHandler = WalletException.LIFTER;
                        UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
                        UniffiLib.Companion.getClass();
                        UniffiLoader
                                .getLib()
                                .uniffi_dpay_ffi_fn_method_fficardsession_provide_wire(
                                        cloneHandle,
                                        FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, bytes),
                                        callStatus
                                );
                        DpayFfiBindings.checkCallStatus(errorHandler, callStatus);
                        // Returning inside try still runs finally, so the reference is released
                        // before control reaches the caller.
                        return;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0) {
                            cleanerHandle.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Fetches output from the native session. The output is lifted with
     * OptionalByteArrayConverter, so this returns null when the native buffer starts with a 0 tag,
     * and callers must handle null.
     */
    public final byte[] request() {
        CleanerHandle cleanerHandle = cleaner;
        while (true) {
            AtomicLong atomicLong = refCount;
            long j = atomicLong.get();

            RustBuffer.ByValue buffer;
            if (j != 0L) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" call counter would overflow"));
                }

                if (atomicLong.compareAndSet(j, j + 1)) {
                    try {
                        Pointer cloneHandle = cloneHandle();
                        CallStatusHandler callStatusHandler = CallStatusHandler.INSTANCE;
                        UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
                        UniffiLib.Companion.getClass();
                        buffer = UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_fficardsession_request(cloneHandle, callStatus);
                        DpayFfiBindings.checkCallStatus(callStatusHandler, callStatus);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0L) {
                            cleanerHandle.clean();
                        }
                    }
                } else {
                    continue;
                }
            } else {
                throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" object has already been destroyed"));
            }

            return (byte[]) FfiConverterHelper.lift(OptionalByteArrayConverter.INSTANCE, buffer);
        }
    }

    /**
     * Returns the session's SessionResult, which SessionResultConverter decodes as null when the
     * buffer's tag byte is 0. Here the overflow check sits inside the nonzero branch, but the same
     * cases throw as in process.
     */
    public final SessionResult result() {
        CleanerHandle cleanerHandle = cleaner;

        while (true) {
            AtomicLong atomicLong = refCount;
            long j = atomicLong.get();
            if (j != 0L) {
                if (j != Long.MAX_VALUE) {
                    if (atomicLong.compareAndSet(j, j + 1)) {
                        RustBuffer.ByValue buffer;
                        try {
                            Pointer cloneHandle = cloneHandle();
                            CallStatusHandler callStatusHandler = CallStatusHandler.INSTANCE;
                            UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
                            UniffiLib.Companion.getClass();
                            buffer = UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_fficardsession_result(cloneHandle, callStatus);
                            DpayFfiBindings.checkCallStatus(callStatusHandler, callStatus);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0L) {
                                cleanerHandle.clean();
                            }
                        }
                        // Only reached after a successful compareAndSet; a failed one skips this
                        // block and the loop retries.
                        return (SessionResult) FfiConverterHelper.lift(SessionResultConverter.INSTANCE, buffer);
                    }
                } else {
                    throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" call counter would overflow"));
                }
            } else {
                throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    public final boolean awaitingDecision() {
        CleanerHandle cleanerHandle = cleaner;

        while (true) {
            AtomicLong atomicLong = refCount;
            long j = atomicLong.get();
            if (j != 0) {
                if (j != Long.MAX_VALUE) {
                    if (atomicLong.compareAndSet(j, j + 1)) {
                        try {
                            Pointer cloneHandle = cloneHandle();
                            CallStatusHandler callStatusHandler = CallStatusHandler.INSTANCE;
                            UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
                            UniffiLib.Companion.getClass();
                            byte result = UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_fficardsession_awaiting_decision(cloneHandle, callStatus);
                            DpayFfiBindings.checkCallStatus(callStatusHandler, callStatus);
                            // The native side returns a byte and any nonzero value is true, so 1
                            // and 255 both give true.
                            return (result != 0);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0) {
                                cleanerHandle.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" call counter would overflow"));
                }
            } else {
                throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Queries a native flag with the same reference pattern; the byte result is turned into a
     * boolean as in awaitingDecision.
     */
    public final boolean wireDelivered() {
        CleanerHandle cleanerHandle = cleaner;

        while (true) {
            AtomicLong atomicLong = refCount;

            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" call counter would overflow"));
                }

                if (atomicLong.compareAndSet(j, j + 1)) {
                    try {
                        Pointer cloneHandle = cloneHandle();
                        CallStatusHandler callStatusHandler = CallStatusHandler.INSTANCE;
                        UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
                        UniffiLib.Companion.getClass();
                        byte result = UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_fficardsession_wire_delivered(cloneHandle, callStatus);
                        DpayFfiBindings.checkCallStatus(callStatusHandler, callStatus);
                        return (result != 0);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0) {
                            cleanerHandle.clean();
                        }
                    }
                } else {
                    continue;
                }
            } else {
                throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Errors from this call go through WalletException.LIFTER, as in `provideWire`.
     */
    public final void decline() throws WalletException {
        // Calls the native decline function, passing only the cloned handle. It has no return
        // value, so the status check is the only outcome.
        CleanerHandle cleanerHandle = cleaner;

        while (true) {
            AtomicLong atomicLong = refCount;

            long j = atomicLong.get();
            if (j != 0) {
                if (j != Long.MAX_VALUE) {
                    if (atomicLong.compareAndSet(j, j + 1)) {
                        try {
                            Pointer cloneHandle = cloneHandle();
                            CallStatusErrorHandler errorHandler = WalletException.LIFTER;
                            UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
                            UniffiLib.Companion.getClass();
                            UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_fficardsession_decline(cloneHandle, callStatus);
                            DpayFfiBindings.checkCallStatus(errorHandler, callStatus);
                            return;
                        } finally {
                            if (atomicLong.decrementAndGet() == 0) {
                                cleanerHandle.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" call counter would overflow"));
                }
            } else {
                throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Queries a native flag; the byte result follows the nonzero-is-true rule of awaitingDecision.
     */
    public final boolean isComplete() {
        CleanerHandle cleanerHandle = cleaner;

        while (true) {
            AtomicLong atomicLong = refCount;

            long j = atomicLong.get();
            if (j != 0L) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" call counter would overflow"));
                }

                if (atomicLong.compareAndSet(j, j + 1)) {
                    try {
                        Pointer cloneHandle = cloneHandle();
                        CallStatusHandler callStatusHandler = CallStatusHandler.INSTANCE;
                        UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
                        UniffiLib.Companion.getClass();
                        byte result =
                                UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_fficardsession_is_complete(cloneHandle, callStatus);
                        DpayFfiBindings.checkCallStatus(callStatusHandler, callStatus);
                        return (result != 0);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0) {
                            cleanerHandle.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Returns the session's ConductorPhase, decoded by PhaseConverter from the returned buffer
     * after the reference is released, as in result.
     */
    public final ConductorPhase phase() {
        CleanerHandle cleanerHandle = cleaner;
        while (true) {
            AtomicLong atomicLong = refCount;
            long j = atomicLong.get();
            if (j != 0) {
                if (j != Long.MAX_VALUE) {
                    if (atomicLong.compareAndSet(j, j + 1)) {
                        RustBuffer.ByValue buffer;
                        try {
                            Pointer cloneHandle = cloneHandle();
                            CallStatusHandler callStatusHandler = CallStatusHandler.INSTANCE;
                            UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
                            UniffiLib.Companion.getClass();
                            buffer = UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_fficardsession_phase(cloneHandle, callStatus);
                            DpayFfiBindings.checkCallStatus(callStatusHandler, callStatus);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0) {
                                cleanerHandle.clean();
                            }
                        }
                        return (ConductorPhase) FfiConverterHelper.lift(PhaseConverter.INSTANCE, buffer);
                    }
                } else {
                    throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" call counter would overflow"));
                }
            } else {
                throw new IllegalStateException(FfiCardSession.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }
}
