// Stand-in for a CameraX image-capture holder (minified): P is the capture pipeline.
package D;

public final class d {
    public Object P;
}
