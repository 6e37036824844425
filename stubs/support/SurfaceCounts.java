// Stand-in for the camera library's surface use-count helper: releases each held surface.
package support;

import android.view.Surface;

import java.util.List;

public final class SurfaceCounts {

    private SurfaceCounts() {
    }

    public static void releaseAll(List<Surface> surfaces) {
        for (Surface surface : surfaces) {
            surface.release();
        }
    }
}
