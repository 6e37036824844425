// Stand-in for the camera library's CaptureNode: the fields the capture pipeline wires.
package nodes;

import imaging.SafeReader;

import pipeline.CaptureInput;
import pipeline.ProcessingInput;

import streams.ImageReaderHandle;

public final class CaptureNode {
    public Object mode;
    public ImageReaderHandle reader;
    public CaptureInput extra;
    public SafeReader primary;
    public SafeReader secondary;
    public SafeReader tertiary;
    public ProcessingInput quaternary;
}
