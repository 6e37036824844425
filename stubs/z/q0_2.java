// Stand-in for CameraX's Config (minified): options by key; l (retrieveOption) refuses a missing one.
package z;

import java.util.HashMap;

public final class q0_2 {
    public final HashMap<c_2, Object> options = new HashMap<>();

    public Object l(c_2 option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return options.get(option);
    }
}
