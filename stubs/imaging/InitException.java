// Stand-in for the camera library's InitializationException.
package imaging;

public final class InitException extends Exception {

    public InitException(CameraAccessError cause) {
        super(cause);
    }
}
