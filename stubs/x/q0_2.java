// Stand-in for CameraX's SurfaceRequest.TransformationInfoListener (minified).
package x;

public interface q0_2 {

    void b(j_2 transformationInfo);
}
