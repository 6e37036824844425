// Stand-in for CameraX's ImageCapture helper (minified): c leads to the capture pipeline.
package N;

public final class j_2 {
    public B2.o_2 c;
}
