// Stand-in for the camera library's TargetConfig option keys.
package options;

public final class NameOptions {
    public static final String OPTION_TARGET_NAME = "camerax.core.target.name";
}
