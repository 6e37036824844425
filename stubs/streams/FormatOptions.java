// Stand-in for the camera library's image capture output-format option keys.
package streams;

public final class FormatOptions {
    public static final String OPTION_DUAL_OUTPUT = "camerax.core.imageCapture.dualOutput";
    public static final String OPTION_FORMAT = "camerax.core.imageCapture.outputFormat";
}
