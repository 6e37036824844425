/*
 * Wraps a native object handle created from a JSON configuration string and exposes three
 * suspending calls, each sending a JSON request string and awaiting a native future. callCount
 * acts as a reference count. It starts at 1 for the owner, each call adds one while it starts its
 * native work, and close removes the owner's one. Whichever step brings the count to zero runs
 * cleanable, which is also registered with a cleaner so the handle is released when this object
 * becomes unreachable.
 */
package uniffi.yttrium_wcpay;

import androidx.lifecycle.TargetAdapter;

import app.wallet.bindings.CleanerFactory;
import app.wallet.bindings.CleanerHandle;

import java.lang.ref.Cleaner;
import java.nio.charset.CharacterCodingException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import bindings.ErrorConverters;
import bindings.RustFutureFreeRustBuffer;
import bindings.RustFuturePollRustBuffer;
import bindings.HandleCleanup;
import cleaning.CleanupHandle;
import cleaning.FallbackCleaner;
import errors.UniffiInternalException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import pool.TypedHolder;

public final class WalletConnectPay implements AutoCloseable {
    /**
     * Records whether close has run, so the owner's count is dropped at most once.
     */
    public final AtomicBoolean closed;
    /**
     * Zero means the owner has closed and no call is starting, so cleanup has been triggered.
     */
    public final AtomicLong callCount;
    public final long handle;
    /**
     * Wraps whichever cleaner registration the constructor chose. Running it performs the
     * HandleCleanup for this handle.
     */
    public final CleanerHandle cleanable;

    public WalletConnectPay(String configJson) throws CharacterCodingException {
        CallStatusErrorHandler converter = ErrorConverters.WALLET_CONNECT_PAY;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        long newHandle = UniffiLib.INSTANCE.uniffi_yttrium_fn_constructor_walletconnectpayjson_new(RustStringConverter.lowerString(configJson), status);
        // The status is checked before any field is set, so cleanup is registered only after the
        // native constructor's status has been checked.
        RustCallHelper.checkCallStatus(converter, status);
        
        this.closed = new AtomicBoolean(false);
        this.callCount = new AtomicLong(1);
        this.handle = newHandle;
        // Registers the native handle for release with either the system cleaner or the fallback cleaner.
        CleanerFactory cleanerConfig = (CleanerFactory) UniffiLib.cleanerLazy.getValue();
        HandleCleanup cleanup = new HandleCleanup(this.handle);
        CleanerHandle registered;
        // Kind 0 registers with java.lang.ref.Cleaner, and every other kind uses the fallback
        // cleaner. Either way the result is wrapped as a CleanerHandle.
        switch (cleanerConfig.kind) {
            case 0:
                {
                    Cleaner.Cleanable systemCleanable = ((Cleaner) cleanerConfig.cleaner).register(this, cleanup);
                    Intrinsics.checkNotNullExpressionValue(systemCleanable, "register(...)");
                    registered = new TypedHolder(18, systemCleanable);
                    break;
                }
            default:
                {
                    CleanupHandle fallbackCleanable = ((FallbackCleaner) cleanerConfig.cleaner).register(this, cleanup);
                    registered = new TargetAdapter(25, fallbackCleanable);
                    break;
                }
        }
        this.cleanable = registered;
    }

    @Override
    public final void close() {
        synchronized (this) {
            // A second or concurrent close finds the flag already true and returns without
            // touching the count.
            if (!this.closed.compareAndSet(false, true)) {
                return;
            }

            // If a call is still starting, the count stays above zero here. That call's finally
            // block then reaches zero and runs the cleanup instead.
            if (this.callCount.decrementAndGet() == 0L) {
                CleanerHandle cleanable = this.cleanable;
                if (cleanable != null) {
                    cleanable.clean();
                }
            }
        }
    }

    /**
     * Native methods get a fresh handle from the native clone function rather than this object's
     * own handle. A zero handle is rejected first.
     */
    public final long cloneHandle() throws UniffiInternalException {
        if (this.handle == 0L) {
            throw new UniffiInternalException("uniffiCloneHandle() called on NoHandle object", 5);
        }
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        long clonedHandle = UniffiLib.INSTANCE.uniffi_yttrium_fn_clone_walletconnectpayjson(this.handle, status);
        RustCallHelper.checkCallStatus(CallStatusHandler.INSTANCE, status);
        return clonedHandle;
    }

    public final Object confirmPayment(String requestJson, Continuation continuation) throws UniffiInternalException, CharacterCodingException {
        // The loop retries whenever another thread changes the count between the read and the
        // compareAndSet.
        while (true) {
            CleanerHandle cleanable = this.cleanable;
            long current = this.callCount.get();
            // Checking for zero stops a closed object from being revived by an increment after its
            // cleanup has run.
            if (current == 0L) {
                throw new IllegalStateException(WalletConnectPay.class.getSimpleName() + " object has already been destroyed");
            }
            // Refuses to increment at Long.MAX_VALUE so the count cannot wrap to a negative value.
            if (current == Long.MAX_VALUE) {
                throw new IllegalStateException(WalletConnectPay.class.getSimpleName() + " call counter would overflow");
            }

            // The counter keeps the handle alive only while the native call is started.
            if (this.callCount.compareAndSet(current, 1L + current)) {
                long future;
                try {
                    long cloned = cloneHandle();
                    future = UniffiLib.INSTANCE.uniffi_yttrium_fn_method_walletconnectpayjson_confirm_payment(
                        cloned, RustStringConverter.lowerString(requestJson));
                } finally {
                    // Example: with the count at 1, a call raises it to 2. If close runs
                    // meanwhile, it drops the count to 1 and skips cleanup, and this decrement
                    // reaches 0 and cleans. The decrement also runs when cloneHandle or
                    // lowerString throws.
                    if (this.callCount.decrementAndGet() == 0L && cleanable != null) {
                        cleanable.clean();
                    }
                }
                // The future is awaited with this method's poll and free functions, the shared
                // complete function, the string lifter and the WalletConnectPay error converter.
                // The continuation lets the call suspend until the native future finishes.
                return RustCallHelper.awaitRustFuture(future, RustFuturePollRustBuffer.CONFIRM_PAYMENT, RustFutureCompleteRustBuffer.instance, RustFutureFreeRustBuffer.CONFIRM_PAYMENT, RustBufferStringLifter.instance, ErrorConverters.WALLET_CONNECT_PAY, continuation);
            }
        }
    }

    /**
     * Same counting pattern as confirmPayment, awaited with the payment-options converter and
     * string lifter.
     */
    public final Object getPaymentOptions(String requestJson, Continuation continuation) throws UniffiInternalException, CharacterCodingException {
        while (true) {
            CleanerHandle cleanable = this.cleanable;
            long current = this.callCount.get();
            if (current == 0L) {
                throw new IllegalStateException(WalletConnectPay.class.getSimpleName() + " object has already been destroyed");
            }
            if (current == Long.MAX_VALUE) {
                throw new IllegalStateException(WalletConnectPay.class.getSimpleName() + " call counter would overflow");
            }

            if (this.callCount.compareAndSet(current, 1L + current)) {
                long future;
                try {
                    long cloned = cloneHandle();
                    future = UniffiLib.INSTANCE.uniffi_yttrium_fn_method_walletconnectpayjson_get_payment_options(
                        cloned, RustStringConverter.lowerString(requestJson));
                } finally {
                    if (this.callCount.decrementAndGet() == 0L && cleanable != null) {
                        cleanable.clean();
                    }
                }
                // Only the poll and free functions differ from confirmPayment.
                return RustCallHelper.awaitRustFuture(future, RustFuturePollRustBuffer.PAYMENT_OPTIONS, RustFutureCompleteRustBuffer.instance, RustFutureFreeRustBuffer.PAYMENT_OPTIONS, RustBufferStringLifter.instance, ErrorConverters.WALLET_CONNECT_PAY, continuation);
            }
        }
    }

    /**
     * Follows the same counting and retry steps as confirmPayment, but the finished buffer is
     * lifted by RustBufferRequiredActionsLifter, which decodes it to a string and frees it.
     */
    public final Object getRequiredPaymentActions(String requestJson, Continuation continuation) throws UniffiInternalException, CharacterCodingException {
        while (true) {
            CleanerHandle cleanable = this.cleanable;
            long current = this.callCount.get();
            if (current == 0L) {
                throw new IllegalStateException(WalletConnectPay.class.getSimpleName() + " object has already been destroyed");
            }
            if (current == Long.MAX_VALUE) {
                throw new IllegalStateException(WalletConnectPay.class.getSimpleName() + " call counter would overflow");
            }

            if (this.callCount.compareAndSet(current, 1L + current)) {
                long future;
                try {
                    long cloned = cloneHandle();
                    future = UniffiLib.INSTANCE.uniffi_yttrium_fn_method_walletconnectpayjson_get_required_payment_actions(
                        cloned, RustStringConverter.lowerString(requestJson));
                } finally {
                    if (this.callCount.decrementAndGet() == 0L && cleanable != null) {
                        cleanable.clean();
                    }
                }
                return RustCallHelper.awaitRustFuture(future, RustFuturePollRustBuffer.REQUIRED_ACTIONS, RustFutureCompleteRustBuffer.instance, RustFutureFreeRustBuffer.REQUIRED_ACTIONS, RustBufferRequiredActionsLifter.instance, ErrorConverters.WALLET_CONNECT_PAY, continuation);
            }
        }
    }
}
