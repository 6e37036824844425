// Stand-in for CameraX's CaptureConfig (minified): its options (b) and the JPEG quality (j) and
// rotation (i) option keys.
package z;

public final class O_2 {
    public static final c_2 j = new c_2("camerax.core.captureConfig.jpegQuality");
    public static final c_2 i = new c_2("camerax.core.captureConfig.rotation");
    public final q0_2 b = new q0_2();
}
