// Stand-in for the camera library's CaptureNode.Out: the edges and formats handed to the processing node.
package pipeline;

import java.util.List;

import processing.Edge;

public final class ProcessingInput {
    public final Edge imageEdge;
    public final Edge requestEdge;
    public final int inputFormat;
    public final List<Integer> outputFormats;

    public ProcessingInput(Edge imageEdge, Edge requestEdge, int inputFormat, List<Integer> outputFormats) {
        this.imageEdge = imageEdge;
        this.requestEdge = requestEdge;
        this.inputFormat = inputFormat;
        this.outputFormats = outputFormats;
    }
}
