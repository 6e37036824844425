// Stand-in for CameraX camera2's Camera2CameraControlImpl (minified): its sequential executor (c), focus
// metering control (h), screen flash (i) and capture-result listeners (p adds one).
package q;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class m_2 {
    public D.l_2 c;
    public s0_2 h;
    public ScreenFlash i;
    public final Set<O_2> resultListeners = new CopyOnWriteArraySet<>();

    public void p(O_2 listener) {
        resultListeners.add(listener);
    }

    /** ImageCapture.ScreenFlash; c is clear. The screen the flash lights is not rebuilt. */
    public interface ScreenFlash {
        void c();
    }
}
