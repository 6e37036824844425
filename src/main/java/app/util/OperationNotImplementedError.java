/*
 * Error for operations with no implementation. It takes a caller's message, or the int constructor
 * uses a fixed default message.
 */
package app.util;

public final class OperationNotImplementedError extends Error {

    public OperationNotImplementedError(String msg) {
        super(msg);
    }

    public OperationNotImplementedError(int unused) {
        super("An operation is not implemented.");
    }
}
