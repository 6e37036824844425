// Stand-in for a CameraX zoom value (minified).
package F;

public final class b_2 {
}
