// Stand-in for a CameraX camera2 capture callback (minified; kind 0 completes a still capture): called
// back by the camera, which is not rebuilt.
package q;

public final class L_2 {
    public final int kind;
    public final i0.i_2 completer;

    public L_2(int kind, i0.i_2 completer) {
        this.kind = kind;
        this.completer = completer;
    }
}
