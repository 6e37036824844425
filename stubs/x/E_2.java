// Stand-in for CameraX's ForwardingImageProxy.OnImageCloseListener (minified).
package x;

public interface E_2 {

    void M(k0_2 image);
}
