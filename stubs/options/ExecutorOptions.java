// Stand-in for the camera library's IoConfig option keys.
package options;

public final class ExecutorOptions {
    public static final String OPTION_EXECUTOR = "camerax.core.io.ioExecutor";
}
