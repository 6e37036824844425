// Stand-in for the camera library's CameraFactory: the camera ids a device offers and the camera behind each.
package core;

import imaging.CameraAccessError;

import java.util.Collection;

import streams.CameraHandle;

public abstract class CameraFactory {
    public final Collection<String> availableCameraIds;

    protected CameraFactory(Collection<String> availableCameraIds) {
        this.availableCameraIds = availableCameraIds;
    }

    /** Opens the camera; the device behind it is not rebuilt here, so the device's side supplies it. */
    public abstract CameraHandle getCamera(String cameraId) throws CameraAccessError;
}
