/*
 * Unchecked exception that carries an int code beside the message; code 4 marks an unexpected call
 * error and 5 an unknown handle.
 */
package errors;

/**
 * A fault inside the generated bindings or the native call protocol (an unknown call status, a bad
 * handle), not an error that the library declares. The code tells where it arose.
 */
public final class UniffiInternalException extends RuntimeException {

    public final int code;

    public UniffiInternalException(String message, int code) {
        super(message);
        this.code = code;
    }
}
