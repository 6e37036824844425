package pool;

/**
 * Class with pool configuration constants.
 */
public abstract class PoolConfig {
    public static volatile BitmapCounter instance;
    public static final int maxPoolSize;
    public static final int bucketSize;

    // use max memory / 2 as default maxPoolSize
    static {
        // maxMemory is clamped to Integer.MAX_VALUE before narrowing. Dividing before multiplying
        // keeps the result from overflowing.
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        if (maxMemory > 16 * 1024 * 1024) {
            // maxMemory is bigger than 16MB, in this case use (maxMemory / 4 * 3)
            maxPoolSize = maxMemory / 4 * 3;
        } else {
            // for small memory (up to 16MB), use half of it as pool size.
            maxPoolSize = maxMemory / 2;
        }
        // Example: 64 MiB gives 67108864 / 4 * 3 = 50331648.
        bucketSize = 384;
    }
}
