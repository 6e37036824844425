// Stand-in for CameraX's CameraInternal (minified): a camera device, not rebuilt here.
package z;

public interface G_2 {

    /** release: a future that completes once the camera is released. */
    J4.a_2 a();
}
