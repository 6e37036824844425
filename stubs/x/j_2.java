// Stand-in for CameraX's SurfaceRequest.TransformationInfo (minified): d is hasCameraTransform.
package x;

public final class j_2 {
    public boolean d;
}
