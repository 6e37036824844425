// Stand-in for a CameraX DeferrableSurface subclass (minified).
package x;

public final class o0_2 extends z.X_2 {
}
