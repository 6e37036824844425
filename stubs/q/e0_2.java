// Stand-in for a CameraX camera2 ImageReaderProxy implementation (minified).
package q;

public abstract class e0_2 implements z.i0_2 {
}
