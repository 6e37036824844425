// Stand-in for CameraX camera2's RequestCompleteListener (minified): c is its completer.
package q;

public final class k_2 {
    public i0.i_2 c;
}
