// Stand-in for the camera library's SurfaceEdge: an output stream, linked to at most one consumer.
package processing;

import streams.StreamSpec;

public final class OutputEdge {
    public final StreamSpec spec;
    public final boolean transformed;
    public final SurfaceSource surface;
    public boolean linked;
    public boolean closed;

    public OutputEdge(StreamSpec spec, boolean transformed, SurfaceSource surface) {
        this.spec = spec;
        this.transformed = transformed;
        this.surface = surface;
    }

    public void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }
}
