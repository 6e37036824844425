package app.util;

import java.io.Serializable;

public abstract class Result implements Serializable {

    /**
     * Returns the exception of the given value if it is a {@link Failure}, or `null` otherwise.
     */
    public static Throwable exceptionOrNull(Object result) {
        // Any other value, including null, gives null.
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
