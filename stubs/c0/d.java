// Stand-in for CameraX's PreviewStreamStateObserver (minified): d_2 is the preview implementation.
package c0;

public final class d {
    public v d_2;
}
