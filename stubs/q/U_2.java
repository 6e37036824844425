// Stand-in for a CameraX camera2 still-capture submitter (minified): the camera, not rebuilt here.
package q;

public interface U_2 {

    void b(L_2 callback);
}
