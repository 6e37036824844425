// Stand-in for CameraX camera2's capture pipeline (minified): 3A wait timeout in ns (g), scheduler (c)
// and camera control (d_2).
package q;

import java.util.concurrent.ScheduledExecutorService;

public final class M_2 {
    public long g;
    public ScheduledExecutorService c;
    public m_2 d_2;
}
