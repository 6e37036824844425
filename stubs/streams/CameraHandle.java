// Stand-in for the camera library's CameraInternal: one camera, known by its id (the device is not rebuilt).
package streams;

public final class CameraHandle {
    public final String cameraId;

    public CameraHandle(String cameraId) {
        this.cameraId = cameraId;
    }
}
