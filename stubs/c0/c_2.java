// Stand-in for the CameraX capture callback of a capture-result wait (minified): called back by the
// camera, which is not rebuilt.
package c0;

public final class c_2 {
    public final i0.i_2 completer;
    public final z.E_2 cameraInfo;

    public c_2(i0.i_2 completer, z.E_2 cameraInfo) {
        this.completer = completer;
        this.cameraInfo = cameraInfo;
    }
}
