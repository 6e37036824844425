/*
 * Gives every native call one way to interpret its status, and gives async calls one entry point
 * for waiting on a native future. checkCallStatus maps the status code either to a return or to a
 * thrown exception. awaitRustFuture hands the future, its poll, complete, free and lift functions,
 * and the error handler to FutureContinuation.
 */
package uniffi.yttrium_wcpay;

import async.FutureContinuation;
import errors.UniffiInternalException;
import handles.HandleMap;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RustCallHelper {
    /**
     * The awaiting calls, by the handle the poll callback brings back.
     */
    public static final HandleMap handleMap = new HandleMap();

    /**
     * Code 1 throws the handler's error; 2 a panic, with its message when the buffer holds one.
     */
    public static void checkCallStatus(CallStatusErrorHandler errorHandler, UniffiRustCallStatus status) {
        switch (status.code) {
            case 0:
                return;
            case 1:
                // The handler only builds the exception; this line throws it.
                throw errorHandler.lift(status.error_buf);
            case 2:
                // The lifter frees the buffer after reading it, so the message is already a Java
                // string when the exception is built.
                if (status.error_buf.len > 0) {
                    throw new UniffiInternalException((String) RustBufferStringLifter.instance.invoke(status.error_buf), 4);
                }
                throw new UniffiInternalException("Rust panic", 4);
            default:
                // Any code other than 0, 1 and 2 is reported with its number, for example "Unknown
                // rust call status: 3".
                throw new UniffiInternalException("Unknown rust call status: " + status.code, 4);
        }
    }

    /**
     * Polls the future until it is ready, then completes, checks and lifts it, freeing it in
     * finally. Returns the result, or COROUTINE_SUSPENDED and later resumes the continuation.
     */
    public static Object awaitRustFuture(long future, Function3 poll, Function2 complete, Function1 free, Function1 lift, CallStatusErrorHandler errorHandler, Continuation continuation) {
        return new FutureContinuation(future, poll, complete, free, lift, errorHandler, continuation).await();
    }
}
