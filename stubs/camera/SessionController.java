// Stand-in for the camera library's capture session: its lock, opener and state; the device is not rebuilt.
package camera;

public final class SessionController {

    public final Object lock = new Object();
    public final Opener opener = new Opener();
    public SessionStates state;

    public SessionController(SessionStates state) {
        this.state = state;
    }

    public void finishClose() {
        state = SessionStates.RELEASED;
    }

    /** Opens the camera session; once stopped it opens nothing more. */
    public static final class Opener {

        public boolean stopped;

        public void stop() {
            stopped = true;
        }
    }
}
