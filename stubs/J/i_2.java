// Stand-in for CameraX's OpenGlRenderer (minified): initialized flag (d), GL thread (f), input format (n)
// and external texture (c); m (useAndConfigureProgramWithTexture) is GL work, not rebuilt.
package J;

import java.util.concurrent.atomic.AtomicBoolean;

public final class i_2 {
    public final AtomicBoolean d = new AtomicBoolean();
    public Thread f;
    public L.f_2 n;
    public int c;

    public void m(int textureId) {
        throw new UnsupportedOperationException("the GL renderer is not rebuilt");
    }
}
