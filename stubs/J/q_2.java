// Stand-in for a CameraX surface result listener (minified; kind 4 sets the completer with the result):
// the camera that reports the result is not rebuilt.
package J;

public final class q_2 {
    public final int kind;
    public final i0.i_2 completer;

    public q_2(int kind, i0.i_2 completer) {
        this.kind = kind;
        this.completer = completer;
    }
}
