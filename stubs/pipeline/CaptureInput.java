// Stand-in for the camera library's CaptureNode.In: what the capture node is built from and its surfaces.
package pipeline;

import android.util.Size;

import java.util.List;

import processing.Edge;

import streams.CaptureCallback;
import streams.DeferredSurface;

/**
 * Public fields here, where the library's class exposes its values through getters.
 */
public final class CaptureInput {
    public final Size size;
    public final int inputFormat;
    public final List<Integer> outputFormats;
    public final boolean isolated;
    public final Size extraSize;
    public final int extraFormat;
    public final Edge requestEdge;
    public final Edge errorEdge;
    public CaptureCallback primaryCallback;
    public CaptureCallback secondaryCallback;
    public DeferredSurface surface;
    public DeferredSurface extraSurface;
    public DeferredSurface secondarySurface;

    public CaptureInput(Size size, int inputFormat, List<Integer> outputFormats, boolean isolated, Size extraSize, int extraFormat, Edge requestEdge, Edge errorEdge) {
        this.size = size;
        this.inputFormat = inputFormat;
        this.outputFormats = outputFormats;
        this.isolated = isolated;
        this.extraSize = extraSize;
        this.extraFormat = extraFormat;
        this.requestEdge = requestEdge;
        this.errorEdge = errorEdge;
    }
}
