// Stand-in for the camera library's UseCaseConfig option keys.
package streams;

public final class UseCaseOptions {
    public static final String OPTION_UNPACKER = "camerax.core.useCase.captureConfigUnpacker";
}
