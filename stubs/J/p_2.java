// Stand-in for CameraX's SurfaceOutputImpl (minified): Y is the completer of its close future.
package J;

public final class p_2 {
    public i0.i_2 Y;
}
