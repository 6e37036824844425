/*
 * A stateless singleton: one shared INSTANCE, a private constructor and no members.
 */
package dpay;

/**
 * Companion object of the UniffiLib interface.
 */
public final class UniffiLibCompanion {

    public static final UniffiLibCompanion INSTANCE = new UniffiLibCompanion();

    private UniffiLibCompanion() {
    }
}
