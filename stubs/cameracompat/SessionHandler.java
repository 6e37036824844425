// Stand-in for the camera library's capture-session compat parameters: the callback handler.
package cameracompat;

import android.os.Handler;

public final class SessionHandler {

    public final Handler handler;

    public SessionHandler(Handler handler) {
        this.handler = handler;
    }
}
