/*
 * The private constructor makes INSTANCE the only instance, so identity checks work.
 */
package app.util;

/**
 * Marks a lazy value whose initializer has not run yet.
 */
public final class Uninitialized {

    public static final Uninitialized INSTANCE = new Uninitialized();

    private Uninitialized() {
    }
}
