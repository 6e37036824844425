// Stand-in for CameraX camera2's CaptureSessionInterface (minified): a camera session, not rebuilt here.
package q;

public interface i0_2 {

    void close();

    /** release: a future that completes once the session is released. */
    J4.a_2 a();
}
