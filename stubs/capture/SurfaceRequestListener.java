// Stand-in for the camera library's preview surface provider.
package capture;

public interface SurfaceRequestListener {

    void onSurfaceRequested(SurfaceRequestInfo surfaceRequest);
}
