// Stand-in for CameraX's ForwardingImageProxy (minified): close marks the image closed.
package x;

public class D_2 {
    public boolean closed;

    public void close() {
        // Only sets the flag; CameraX's close also notifies its close listeners.
        closed = true;
    }
}
