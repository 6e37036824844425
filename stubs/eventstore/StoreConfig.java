// Stand-in for the transport runtime's event store config: events older than the clean-up age are dropped.
package eventstore;

public final class StoreConfig {

    /**
     * Keeps only the clean-up age of the runtime's default limits.
     */
    public static final StoreConfig DEFAULT = new StoreConfig(7L * 24 * 60 * 60 * 1000);

    public final long cleanupAgeMs;

    private StoreConfig(long cleanupAgeMs) {
        this.cleanupAgeMs = cleanupAgeMs;
    }
}
