// Stand-in for CameraX's CameraX instance (minified): its camera repository (a) and camera executor (d).
package x;

import java.util.concurrent.Executor;

public final class t_2 {
    public I1.b_2 a;
    public Executor d;
}
