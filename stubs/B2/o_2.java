// Stand-in for a CameraX image-capture holder (minified): P is its target.
package B2;

public final class o_2 {
    public Object P;
}
