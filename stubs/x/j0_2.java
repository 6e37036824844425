// Stand-in for a CameraX ImageReaderProxy implementation (minified).
package x;

public abstract class j0_2 implements z.i0_2 {
}
