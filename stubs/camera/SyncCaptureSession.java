// Stand-in for the camera library's synchronized capture session and its session repository.
package camera;

import android.view.Surface;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class SyncCaptureSession {

    public final Object lock = new Object();
    public List<Surface> heldSurfaces;
    /** What the session's opening has gathered so far. */
    public final List<Object> openState = new ArrayList<>();
    public final Repository repository;

    public SyncCaptureSession(Repository repository, List<Surface> heldSurfaces) {
        this.repository = repository;
        this.heldSurfaces = heldSurfaces;
    }

    /** The camera's sessions: the ones created, and the ones it has been told closed. */
    public static final class Repository {

        public final Object lock = new Object();
        public final LinkedHashSet<Object> content = new LinkedHashSet<>();
        public final List<SyncCaptureSession> closed = new ArrayList<>();

        public void onSessionClosed(SyncCaptureSession session) {
            synchronized (lock) {
                closed.add(session);
            }
        }
    }
}
