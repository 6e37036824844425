// Stand-in for a CameraX ImageProxy implementation (minified).
package x;

public final class k0_2 extends D_2 {
}
