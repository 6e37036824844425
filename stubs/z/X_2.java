// Stand-in for CameraX's DeferrableSurface (minified): a (close) marks it closed.
package z;

public class X_2 {
    public boolean closed;

    public void a() {
        // Only sets the flag; CameraX's close also completes its termination future once unused.
        closed = true;
    }
}
