// Stand-in for the camera library's capture-session compat (API 28+): the session it wraps.
package cameracompat;

import android.hardware.camera2.CameraCaptureSession;

public final class SessionCompat28 {

    public final CameraCaptureSession session;

    public SessionCompat28(CameraCaptureSession session, Object params) {
        this.session = session;
    }
}
