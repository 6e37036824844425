// Stand-in for the camera library's default dynamic ranges: standard range only.
package dynamicrange;

import androidx.lifecycle.TargetAdapter;

public final class DynamicRangeDefaults {

    public static final TargetAdapter DEFAULT = new TargetAdapter(24, new ProfilesWrapper(null));

    private DynamicRangeDefaults() {
    }
}
