// Stand-in for CameraX camera2's SynchronizedCaptureSessionBaseImpl (minified): a camera session, not
// rebuilt here.
package q;

public final class G0_2 {
}
