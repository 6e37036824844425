// Stand-in for CameraX camera2's ZoomControl (minified): c is its executor.
package a;

public final class n_2 {
    public D.l_2 c;
}
