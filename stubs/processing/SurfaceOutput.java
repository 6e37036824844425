// Stand-in for the camera library's SurfaceOutputImpl: a surface handed to the processor with its two inputs.
package processing;

import android.util.Size;
import android.view.Surface;

import imaging.OutputInfo;

public final class SurfaceOutput {
    public final Surface surface;
    public final int format;
    public final Size size;
    public final OutputInfo primaryInfo;
    public final OutputInfo secondaryInfo;

    public SurfaceOutput(Surface surface, int format, Size size, OutputInfo primaryInfo, OutputInfo secondaryInfo) {
        this.surface = surface;
        this.format = format;
        this.size = size;
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
    }
}
