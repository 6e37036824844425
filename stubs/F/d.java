// Stand-in for CameraX camera2's ResultListener checker (minified; kind 26 waits for 3A to converge).
// The capture results it checks come from the camera, which is not rebuilt.
package F;

public final class d {
    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }
}
