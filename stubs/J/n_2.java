// Stand-in for a CameraX settable future holder (minified): p is its completer.
package J;

public final class n_2 {
    public i0.i_2 p;
}
