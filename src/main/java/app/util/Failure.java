/*
 * Wraps the Throwable of a failed outcome. Equality and the hash code both follow the wrapped
 * exception.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the exception of a failed outcome.
 */
public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        super();
        // A null exception throws here, so exception is never null and hashCode can call it
        // directly.
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Failure) {
            Throwable t = ((Failure) obj).exception;
            if (Intrinsics.areEqual(exception, t)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    public String toString() {
        return "Failure(" + exception + ')';
    }

}
