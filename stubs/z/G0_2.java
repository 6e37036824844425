// Stand-in for CameraX's SessionConfig holder (minified): b is the session config builder with its tag
// bundle (g) and its camera capture callbacks (b adds one).
package z;

import java.util.ArrayList;

public final class G0_2 {
    public final Builder b = new Builder();

    public static final class Builder {
        public final n0_2 g = new n0_2();
        public final ArrayList<Object> callbacks = new ArrayList<>();

        /** addCameraCaptureCallback. */
        public void b(S.L_2 callback) {
            // Adds duplicates, while CameraX's builder skips a callback already added.
            callbacks.add(callback);
        }
    }
}
