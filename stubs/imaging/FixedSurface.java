// Stand-in for the camera library's ImmediateSurface: a deferrable surface that already has its Surface.
package imaging;

import android.util.Size;
import android.view.Surface;

import streams.DeferredSurface;

public final class FixedSurface extends DeferredSurface {
    public final Surface surface;
    public final Size size;
    public final int format;

    public FixedSurface(Surface surface, Size size, int format) {
        this.surface = surface;
        this.size = size;
        this.format = format;
    }
}
