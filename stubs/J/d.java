// Stand-in for CameraX's DefaultSurfaceProcessor snapshot request (minified): a resolver queueing the
// request for the renderer's next frame; the renderer that would take it is not rebuilt.
package J;

public final class d implements i0.j_2 {
    public final g pipeline;
    public final int jpegQuality;
    public final int rotationDegrees;
    public i0.i_2 completer;

    public d(g pipeline, int jpegQuality, int rotationDegrees) {
        this.pipeline = pipeline;
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public Object H(i0.i_2 completer) {
        this.completer = completer;
        pipeline.b(() -> pipeline.pendingSnapshots.add(this),
                () -> completer.setException(new Exception("Failed to snapshot: OpenGLRenderer not ready.")));
        return "DefaultSurfaceProcessor#snapshot";
    }
}
