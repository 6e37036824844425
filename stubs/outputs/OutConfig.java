// Stand-in for the camera library's OutConfig: crop, rotation, mirroring and format of one output.
package outputs;

import android.graphics.Rect;

public final class OutConfig {
    public final Rect cropRect;
    public final int rotation;
    public final boolean mirroring;
    public final int format;

    public OutConfig(Rect cropRect, int rotation, boolean mirroring, int format) {
        this.cropRect = cropRect;
        this.rotation = rotation;
        this.mirroring = mirroring;
        this.format = format;
    }
}
