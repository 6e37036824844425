// Stand-in for CameraX's ImageReaderProxy (minified): a camera image reader, not rebuilt here.
package z;

public interface i0_2 {

    /** acquireNextImage. */
    x.Y_2 l();

    /** acquireLatestImage. */
    x.Y_2 c();
}
