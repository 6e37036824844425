// Stand-in for the image and camera libraries' Preconditions helpers (message-first checkState).
package preconditions;

public final class Checks {

    private Checks() {
    }

    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message comes first here; the library's checkState takes the condition first.
     */
    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkArgument(boolean condition, String format, Object[] args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
