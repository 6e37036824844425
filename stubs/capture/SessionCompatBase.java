// Stand-in for the camera library's capture-session compat (before API 28): the session and its handler.
package capture;

import android.hardware.camera2.CameraCaptureSession;

import cameracompat.SessionHandler;

public final class SessionCompatBase {

    public final CameraCaptureSession session;
    public final SessionHandler handler;

    public SessionCompatBase(CameraCaptureSession session, SessionHandler handler) {
        this.session = session;
        this.handler = handler;
    }
}
