// Stand-in for the camera library's CameraUnavailableException: a camera that cannot be reached.
package imaging;

public final class CameraAccessError extends Exception {

    public CameraAccessError(String message) {
        super(message);
    }
}
