// Stand-in for the camera library's camera-device compat (API 28+): the device it wraps.
package cameracompat;

import android.hardware.camera2.CameraDevice;

public final class DeviceCompat28 {

    public final CameraDevice device;

    public DeviceCompat28(CameraDevice device, Object params) {
        this.device = device;
    }
}
