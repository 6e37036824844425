// Stand-in for React Native's Fabric MountingManager (minified): the mounted surfaces by id.
package F2;

import java.util.HashMap;

public final class h_2 {
    public final HashMap<Integer, k_2> surfaces = new HashMap<>();

    /** getSurfaceManager. */
    public k_2 a(int surfaceId) {
        return surfaces.get(surfaceId);
    }
}
