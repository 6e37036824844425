// Stand-in for CameraX's ImageCapture (minified): s is its capture pipeline holder, null until ready.
package N;

public final class c_2 {
    public D.d s;
}
