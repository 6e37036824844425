/*
 * Bridges one native future to a Kotlin coroutine. await() makes the first poll and then races
 * resume() through the decision counter: whichever moves it off 0 decides whether the value comes
 * straight back from await() or later through the continuation. Each poll stores this object in
 * RustCallHelper.handleMap and passes the new handle, with
 * uniffiRustFutureContinuationCallbackImpl, to the poll function.
 */
package async;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import uniffi.yttrium_wcpay.CallStatusErrorHandler;
import uniffi.yttrium_wcpay.RustCallHelper;
import uniffi.yttrium_wcpay.UniffiRustCallStatus;
import uniffi.yttrium_wcpay.uniffiRustFutureContinuationCallbackImpl;

/**
 * One awaited native future, resumed with each poll result: a wake polls again; ready (0)
 * completes the future, checks the status and lifts the result, freeing the future in finally.
 * The outcome goes to the caller's continuation, or back from await() if it came first.
 */
public final class FutureContinuation {
    private final long future;
    private final Function3 poll;
    private final Function2 complete;
    private final Function1 free;
    private final Function1 lift;
    private final CallStatusErrorHandler errorHandler;
    private final Continuation continuation;
    // 0 undecided, 1 await() returned COROUTINE_SUSPENDED, 2 the outcome came first.
    private final AtomicInteger decision = new AtomicInteger();
    private Object outcome;

    public FutureContinuation(long future, Function3 poll, Function2 complete, Function1 free, Function1 lift, CallStatusErrorHandler errorHandler, Continuation continuation) {
        this.future = future;
        this.poll = poll;
        this.complete = complete;
        this.free = free;
        this.lift = lift;
        this.errorHandler = errorHandler;
        this.continuation = continuation;
    }

    public Object await() {
        // If resume() has already stored the outcome by the time the CAS runs, the CAS fails and
        // the outcome is thrown or returned here instead of suspending.
        poll();
        if (decision.compareAndSet(0, 1)) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        ResultKt.throwOnFailure(outcome);
        return outcome;
    }

    public void resume(Object pollResult) {
        // Any nonzero poll result means not ready yet, so it polls again with a fresh handle; only
        // 0 goes on to complete the future.
        if ((Byte) pollResult != 0) {
            poll();
            return;
        }
        Object result;
        try {
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            Object value = complete.invoke(future, status);
            // An error status makes checkCallStatus throw, and the catch below turns that into a
            // failure result rather than letting it escape resume().
            RustCallHelper.checkCallStatus(errorHandler, status);
            result = lift.invoke(value);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        } finally {
            // free runs even when complete, the status check or lift throws, so the future is
            // freed whatever the outcome.
            free.invoke(future);
        }
        // outcome is set before the CAS, so await(), on seeing 2, reads a value that is already
        // there.
        outcome = result;
        if (!decision.compareAndSet(0, 2)) {
            // The CAS fails only when await() already returned COROUTINE_SUSPENDED, so the result
            // must go through the continuation.
            continuation.resumeWith(result);
        }
    }

    private void poll() {
        poll.invoke(future, uniffiRustFutureContinuationCallbackImpl.INSTANCE, RustCallHelper.handleMap.insert(this));
    }
}
