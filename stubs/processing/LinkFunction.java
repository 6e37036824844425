// Stand-in for the camera library's surface-to-SurfaceOutput function of SurfaceEdge.createSurfaceOutputFuture.
package processing;

import android.view.Surface;

import imaging.OutputInfo;

import java.util.Objects;

public final class LinkFunction {
    private final OutputEdge edge;
    private final int format;
    private final OutputInfo primaryInfo;
    private final OutputInfo secondaryInfo;

    /** Use counts are not kept, so the edge's surface source is not needed here. */
    public LinkFunction(OutputEdge edge, SurfaceSource source, int format, OutputInfo primaryInfo, OutputInfo secondaryInfo) {
        this.edge = edge;
        this.format = format;
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
    }

    public SurfaceOutput apply(Surface surface) {
        Objects.requireNonNull(surface);
        return new SurfaceOutput(surface, format, edge.spec.resolution, primaryInfo, secondaryInfo);
    }
}
