// Stand-in for the camera library's camera-device compat (before API 28): the device and its handler.
package cameracompat;

import android.hardware.camera2.CameraDevice;

public final class DeviceCompatBase {

    public final CameraDevice device;
    public final DeviceHandler handler;

    public DeviceCompatBase(CameraDevice device, DeviceHandler handler) {
        this.device = device;
        this.handler = handler;
    }
}
