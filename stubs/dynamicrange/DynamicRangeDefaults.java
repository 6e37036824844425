// Stand-in for the camera library's default dynamic ranges: standard range only.
package dynamicrange;

import androidx.lifecycle.F_2;

public final class DynamicRangeDefaults {

    public static final F_2 DEFAULT = new F_2(24, new ProfilesWrapper(null));

    private DynamicRangeDefaults() {
    }
}
