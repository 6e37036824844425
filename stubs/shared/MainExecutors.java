// Stand-in for the support library's main-thread executor lookup.
package shared;

import android.content.Context;

import java.util.concurrent.Executor;

public final class MainExecutors {

    private MainExecutors() {
    }

    public static Executor forContext(Context context) {
        // Needs API 28, unlike ContextCompat's.
        return context.getMainExecutor();
    }
}
