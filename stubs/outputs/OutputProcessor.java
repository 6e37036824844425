// Stand-in for the camera library's SurfaceProcessorInternal: receives the linked output surfaces.
package outputs;

import processing.SurfaceOutput;

public interface OutputProcessor {
    void onOutputSurface(SurfaceOutput output);
}
