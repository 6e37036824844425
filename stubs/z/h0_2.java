// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener (minified).
package z;

public interface h0_2 {

    void a(i0_2 imageReader);
}
