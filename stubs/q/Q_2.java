// Stand-in for a CameraX camera2 controller with a scheduler (minified): c.
package q;

import java.util.concurrent.ScheduledExecutorService;

public final class Q_2 {
    public ScheduledExecutorService c;
}
