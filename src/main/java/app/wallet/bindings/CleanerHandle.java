package app.wallet.bindings;

/**
 * Common return type of CleanerFactory.register for both cleaner kinds.
 */
public interface CleanerHandle {

    void clean();

}
