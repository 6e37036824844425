// Stand-in for the camera library's CameraCaptureCallback: a receiver of capture results.
package streams;

public class CaptureCallback {
}
