// Stand-in for the camera library's forwarding camera: the camera it forwards to.
package cameracore;

import streams.CameraHandle;

public interface HandleSupplier {

    CameraHandle getDelegate();
}
