// Stand-in for the camera library's camera-device compat parameters: the callback handler.
package cameracompat;

import android.os.Handler;

public final class DeviceHandler {

    public final Handler handler;

    public DeviceHandler(Handler handler) {
        this.handler = handler;
    }
}
